/*
 * Carries the fields for updating a customer's profile to mall/user/updateinfo/app on the order
 * host, built by SignParamsBuilder with appName, version and token as its signs. Every field is a
 * String with a plain getter and setter, and each starts as null. A field the caller never sets
 * stays null, and this class checks no length or format.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改客户资料
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/user/updateinfo/app", signs = {
        "appName", "version", "token"
})
public class UserInfoUpdateReq extends BaseRequest {
    // The customer name and the linkman name and telephone are independent values. Nothing here
    // requires any of them to be non-empty.
    private String custname;
    private String linkmanname;
    private String linkmantel;
    // The address is held as separate province, city, county and street parts plus addr. No code
    // here joins them or checks that they agree with each other.
    private String province;
    private String city;
    private String county;
    private String street;
    private String addr;

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
