/*
 * Rewrites a saved delivery address through order/useraddr/update/app on the order host, signed
 * over appName and platform. It holds the same address data as UserAddrAddReq plus the id of the
 * address to change. Its setters copy values in with no checks.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改收货地址
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/useraddr/update/app", signs = {
        "appName", "platform"
})
public class UserAddrUpdateReq extends BaseRequest {
    // Primitive int, so an update built without calling setId carries id 0 rather than failing
    // locally.
    private int id;
    // Camel-cased linkManName and linkManTel, whereas UserAddrAddReq spells the same data all
    // lower case.
    private String linkManName;
    private String linkManTel;
    // The Integer region codes stay null when unset, rather than reading as 0.
    private Integer province;
    private Integer city;
    private Integer area;
    private String addr;
    private String isdef;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }

    public String getLinkManTel() {
        return linkManTel;
    }

    public void setLinkManTel(String linkManTel) {
        this.linkManTel = linkManTel;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIsdef() {
        return isdef;
    }

    public void setIsdef(String isdef) {
        this.isdef = isdef;
    }
}
