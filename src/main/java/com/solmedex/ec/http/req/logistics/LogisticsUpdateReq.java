/*
 * Holds the fields of LogisticsAddReq plus an id and a state for the NSB_Logistics_Base_URL host's
 * template/update path, with SignParamsBuilder as builder and appName, version and token listed as
 * signs. The accessors store and return values unchanged and run no checks.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.math.BigDecimal;

/**
 * 修改运费模板
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "template/update", signs = {
        "appName", "version", "token"
})
public class LogisticsUpdateReq extends BaseRequest {
    // Primitive int, so it reads 0 if never set.
    private int id;
    // Carried here together with every other field, whereas LogisticsStateUpdateReq carries a
    // state with only the id.
    private String state;
    private String name;
    private String type;
    // A boxed Integer like city and area, so null marks an unset region id.
    private Integer province;
    private Integer city;
    private Integer area;
    private String address;
    // A primitive int, so unlike the region ids it can never be null and reads 0 by default.
    private int tjpriceflag;
    // A BigDecimal kept as given, null until set.
    private BigDecimal tjprice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getProvince() {
        return province;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTjpriceflag() {
        return tjpriceflag;
    }

    public void setTjpriceflag(int tjpriceflag) {
        this.tjpriceflag = tjpriceflag;
    }

    public BigDecimal getTjprice() {
        return tjprice;
    }

    public void setTjprice(BigDecimal tjprice) {
        this.tjprice = tjprice;
    }
}
