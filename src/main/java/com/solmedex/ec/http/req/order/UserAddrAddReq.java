/*
 * Creates a delivery address for the user through order/useraddr/add/app on the order host, signed
 * over appName and platform. It carries a contact, a region given as three numeric codes, a street
 * address and a default flag.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 新增收货地址
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/useraddr/add/app", signs = {
        "appName", "platform"
})
public class UserAddrAddReq extends BaseRequest {
    // Spelled all lower case here, whereas UserAddrUpdateReq uses linkManName and linkManTel for
    // the same contact data.
    private String linkmanname;
    private String linkmantel;
    // Province, city and area are Integer, so an unset code stays null rather than 0, unlike the
    // int region fields of OrderSendReq.
    private Integer province;
    private Integer city;
    private Integer area;
    private String addr;
    // isdef is a string flag, and this class does not constrain its values.
    private String isdef;

    public String getLinkmanname() {
        return linkmanname;
    }

    public void setLinkmanname(String linkmanname) {
        this.linkmanname = linkmanname;
    }

    public String getLinkmantel() {
        return linkmantel;
    }

    public void setLinkmantel(String linkmantel) {
        this.linkmantel = linkmantel;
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
