/*
 * One shop's part of an order, built at checkout. The shop id, shipping fee, goods list, remark
 * and delivery type are set through setters, and there are no getters. dispatchFund stays 0 if it
 * is never set.
 */
package com.solmedex.ec.bean.v2;

import java.util.List;

/**
 * 下单时一个店铺的订单
 */
public class OrderItem {
    private Integer shopId; // 店铺id
    private float dispatchFund; // 运费
    private List<GoodsItem> goodsItemList; // 商品
    private String remark; // 备注
    private String sendType; // 配送方式

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setDispatchFund(float dispatchFund) {
        this.dispatchFund = dispatchFund;
    }

    public void setGoodsItemList(List<GoodsItem> goodsItemList) {
        this.goodsItemList = goodsItemList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
