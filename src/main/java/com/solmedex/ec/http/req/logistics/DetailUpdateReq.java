/*
 * Carries every editable field of one template detail for the NSB_Logistics_Base_URL host's
 * templateDetail/update path, with SignParamsBuilder as builder and appName, version and token
 * listed as signs. The two ids are primitive ints that read 0 when unset. The counts are Float
 * objects and the prices are BigDecimal objects, and these stay null until set, so a caller can
 * leave them out. The accessors store and return values unchanged.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.math.BigDecimal;

/**
 * 修改运费模板中一条详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "templateDetail/update", signs = {
        "appName", "version", "token"
})
public class DetailUpdateReq extends BaseRequest {
    // Primitive int, so it reads 0 if unset.
    private int id;
    // Also a primitive int, kept separate from id.
    private int logisticsid;
    private String type;
    // A single String rather than a list; joining several ids into it is left to the caller.
    private String cityids;
    private String state;
    private String numunit;
    // A boxed Float, so null stays distinct from 0.
    private Float firstcount;
    // BigDecimal keeps its decimal digits as given; for example, 12.50 stays 12.50 with a scale of
    // 2.
    private BigDecimal firstprice;
    // Boxed like firstcount, so it may stay null.
    private Float secondcount;
    private BigDecimal secondprice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogisticsid() {
        return logisticsid;
    }

    public void setLogisticsid(int logisticsid) {
        this.logisticsid = logisticsid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityids() {
        return cityids;
    }

    public void setCityids(String cityids) {
        this.cityids = cityids;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNumunit() {
        return numunit;
    }

    public void setNumunit(String numunit) {
        this.numunit = numunit;
    }

    public Float getFirstcount() {
        return firstcount;
    }

    public void setFirstcount(Float firstcount) {
        this.firstcount = firstcount;
    }

    public BigDecimal getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(BigDecimal firstprice) {
        this.firstprice = firstprice;
    }

    public Float getSecondcount() {
        return secondcount;
    }

    public void setSecondcount(Float secondcount) {
        this.secondcount = secondcount;
    }

    public BigDecimal getSecondprice() {
        return secondprice;
    }

    public void setSecondprice(BigDecimal secondprice) {
        this.secondprice = secondprice;
    }
}
