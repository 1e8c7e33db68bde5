/*
 * Carries a full edited shipping address, keyed by addrid, for mall/addr/edit/app. It has the same
 * fields as MallAddAddrReq, plus addrid and isdefaddr. The signed names cover only appName,
 * version and token, so none of the address fields is in that list.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改收货地址
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/addr/edit/app", signs = {
        "appName", "version", "token"
})
public class EditAddrReq extends BaseRequest {
    // Null until set; this id is an Integer, unlike SetDefauleAddrReq, which keeps its address id
    // as a String.
    private Integer addrid;
    // Kept as text, so the caller supplies whatever flag value is expected; nothing here checks
    // it.
    private String isdefaddr;
    private String receivername;
    private String receiverphone;
    private String province;
    private String city;
    private String county;
    // street is an Integer while province, city and county are Strings, so an unset street stays
    // null.
    private Integer street;
    private String addr;

    public Integer getAddrid() {
        return addrid;
    }

    public void setAddrid(Integer addrid) {
        this.addrid = addrid;
    }

    public String getIsdefaddr() {
        return isdefaddr;
    }

    public void setIsdefaddr(String isdefaddr) {
        this.isdefaddr = isdefaddr;
    }

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public String getReceiverphone() {
        return receiverphone;
    }

    public void setReceiverphone(String receiverphone) {
        this.receiverphone = receiverphone;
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

    public Integer getStreet() {
        return street;
    }

    public void setStreet(Integer street) {
        this.street = street;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
