/*
 * Describes one shop's portion of an order being placed: the shop, its dispatch fee, a remark, a
 * send type and the goods lines for that shop. Unlike the request classes beside it, it has no
 * HttpRequest annotation and only implements Serializable, so it acts as a value object rather
 * than a call of its own.
 */
package com.solmedex.ec.http.req.order;

import java.io.Serializable;
import java.util.List;

/**
 * 下单的一个店铺的订单
 */
public class OrderCreateItem implements Serializable {
    private Integer shopId;
    /**
     * Primitive double, so a fee that was never set reads as 0.0 rather than null.
     */
    private double dispatchFund;
    private String remark;
    private String sendType;
    private List<GoodsCreateItem> goodsItemList;

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public double getDispatchFund() {
        return dispatchFund;
    }

    public void setDispatchFund(double dispatchFund) {
        this.dispatchFund = dispatchFund;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public List<GoodsCreateItem> getGoodsItemList() {
        return goodsItemList;
    }

    public void setGoodsItemList(List<GoodsCreateItem> goodsItemList) {
        this.goodsItemList = goodsItemList;
    }
}
