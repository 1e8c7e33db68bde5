/*
 * Starts payment at mall/order/pay/app. The caller fills in the order number, the fund way, the
 * pay source and channel, and a goods name and description. Only appName, version and token are in
 * the signs list, so none of these payment fields appears there.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 订单支付
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/order/pay/app", signs = {
        "appName", "version", "token"
})
public class MallPayReq extends BaseRequest {
    private String orderSN;
    // isOrderSn is a String flag kept next to orderSN; this class neither reads it nor ties it to
    // the order number.
    private String isOrderSn;
    private String fundWay;
    private String paySource;
    // paychannel is lower case while paySource and fundWay use camel case; each getter and setter
    // follows its own field's spelling.
    private String paychannel;
    private String goodsname;
    private String goodsdesc;

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getIsOrderSn() {
        return isOrderSn;
    }

    public void setIsOrderSn(String isOrderSn) {
        this.isOrderSn = isOrderSn;
    }

    public String getFundWay() {
        return fundWay;
    }

    public void setFundWay(String fundWay) {
        this.fundWay = fundWay;
    }

    public String getPaySource() {
        return paySource;
    }

    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsdesc() {
        return goodsdesc;
    }

    public void setGoodsdesc(String goodsdesc) {
        this.goodsdesc = goodsdesc;
    }
}
