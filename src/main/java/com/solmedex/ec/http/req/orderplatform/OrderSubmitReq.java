/*
 * Submits an order at mall/order/submit/app. The order is built from the cart rows in carids, the
 * address ids, the delivery and payment choices, an optional coupon number, a logistics fee, a
 * remark and a list of OrderListItem entries. The class only stores these values, and its signs
 * list names appName, version and token, not any order field.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.OrderListItem;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 提交订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/order/submit/app", signs = {
        "appName", "version", "token"
})
public class OrderSubmitReq extends BaseRequest {
    // Same int array shape as CartOfSettleReq.carids, so the ids settled there can be passed
    // straight in; the setter keeps the caller's array.
    private int[] carids;
    // addrId is a boxed Integer and may be null, whereas carryAddrId and sendAddrId are primitive
    // ints that read as 0 when never set.
    private Integer addrId;
    private int carryAddrId;
    private int sendAddrId;
    private String sendWay;
    private String sendTime;
    private String payWay;
    private String payChannel;
    private String couponNo;
    // Primitive double that defaults to 0.0 when setLogisticsFee is never called, so an unset fee
    // cannot be told apart from a zero fee.
    private double logisticsFee;
    private String remark;
    // Null until set; the list is stored by reference, so items added to it later become part of
    // this request.
    private List<OrderListItem> orderList;

    public int[] getCarids() {
        return carids;
    }

    public void setCarids(int[] carids) {
        this.carids = carids;
    }

    public Integer getAddrId() {
        return addrId;
    }

    public void setAddrId(Integer addrId) {
        this.addrId = addrId;
    }

    public int getCarryAddrId() {
        return carryAddrId;
    }

    public void setCarryAddrId(int carryAddrId) {
        this.carryAddrId = carryAddrId;
    }

    public int getSendAddrId() {
        return sendAddrId;
    }

    public void setSendAddrId(int sendAddrId) {
        this.sendAddrId = sendAddrId;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public double getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(double logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderListItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListItem> orderList) {
        this.orderList = orderList;
    }
}
