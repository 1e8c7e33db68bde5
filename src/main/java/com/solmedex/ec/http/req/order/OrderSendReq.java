/*
 * Gathers what a seller supplies when marking an order shipped and sends it to
 * order/order/send/app on the order host, built by SignParamsBuilder with appName and platform as
 * the signed keys. Besides the order number, it bundles the shipping method, carrier and tracking
 * details, a contact, a full address and a remark. All setters store values exactly as given, with
 * no checks.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 商家发货
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/send/app", signs = {
        "appName", "platform"
})
public class OrderSendReq extends BaseRequest {
    private String orderSn;
    // Spelled sendtype in lower case, whereas OrderCreateItem uses sendType for its own send type.
    private String sendtype;
    private String sendComCode;
    private String sendOrderNo;
    private String linkManName;
    private String linkManTel;
    // Province, city and area are primitive ints, so any of them left unset reads as 0 rather than
    // null, unlike the Integer region fields in the address requests.
    private int province;
    private int city;
    private int area;
    private String addr;
    private String remark;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getSendComCode() {
        return sendComCode;
    }

    public void setSendComCode(String sendComCode) {
        this.sendComCode = sendComCode;
    }

    public String getSendOrderNo() {
        return sendOrderNo;
    }

    public void setSendOrderNo(String sendOrderNo) {
        this.sendOrderNo = sendOrderNo;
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

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
