/*
 * Request for recomputing an order after the delivery method is switched, bound by its annotation
 * to the order host with the path mall/order/switchlogistics/app and built by SignParamsBuilder
 * with appName, version and token as its signs. Callers fill the fields through the setters.
 * Nothing here checks or derives any value.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.LogisticsList;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.orderplatform.GoodList;

import java.util.List;

/**
 * 切换配送方式后重新计算
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/order/switchlogistics/app", signs = {
        "appName", "version", "token"
})
public class SwitchLogisticsReq extends BaseRequest {
    private String sendWay;
    // siteId and sendAddrId are primitive ints, so an id that is never set is 0. It cannot be told
    // apart from an explicit 0.
    private int siteId;
    private int sendAddrId;
    // orderPrice is a primitive double that reads 0.0 until set. This class does not compute it
    // from goodsList.
    private double orderPrice;
    // Both list setters keep the caller's list reference as is. A later change to that list shows
    // through getGoodsList or getLogisticsList.
    private List<GoodList> goodsList;
    private List<LogisticsList> logisticsList;

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSendAddrId() {
        return sendAddrId;
    }

    public void setSendAddrId(int sendAddrId) {
        this.sendAddrId = sendAddrId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public List<GoodList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodList> goodsList) {
        this.goodsList = goodsList;
    }

    public List<LogisticsList> getLogisticsList() {
        return logisticsList;
    }

    public void setLogisticsList(List<LogisticsList> logisticsList) {
        this.logisticsList = logisticsList;
    }
}
