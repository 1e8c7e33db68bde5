/*
 * Creates a poverty-relief order through poverty/order/add/app on the order host, built by
 * SignParamsBuilder with appName, version and token as its signs. It carries a goods name, a
 * quantity with its unit, a unit price, an order amount and a list of PovertyUser entries.
 */
package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.poverty.PovertyUser;

import java.math.BigDecimal;
import java.util.List;

/**
 * 新增扶贫订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/order/add/app", signs = {
        "appName", "version", "token"
})
public class PovertyOrderAddReq extends BaseRequest {
    private String goodsName;
    // num, price and orderFund are BigDecimal, so each is null until set rather than 0.
    private BigDecimal num;
    private String numUnit;
    private BigDecimal price;
    // orderFund is set on its own. Nothing here computes it from num times price. For example, num
    // 3 and price 2.50 give no 7.50 unless the caller sets that value.
    private BigDecimal orderFund;
    // Despite the field name, this list holds PovertyUser objects carrying user ids. The setter
    // keeps the caller's reference.
    private List<PovertyUser> orderSNList;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public String getNumUnit() {
        return numUnit;
    }

    public void setNumUnit(String numUnit) {
        this.numUnit = numUnit;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOrderFund() {
        return orderFund;
    }

    public void setOrderFund(BigDecimal orderFund) {
        this.orderFund = orderFund;
    }

    public List<PovertyUser> getOrderSNList() {
        return orderSNList;
    }

    public void setOrderSNList(List<PovertyUser> orderSNList) {
        this.orderSNList = orderSNList;
    }
}
