/*
 * Serializable wrapper around the list of chosen GoodInfo items, so the whole selection can be
 * passed as a single object.
 */
package com.solmedex.ec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中选中要结算的商品
 */
public class OrderInfo implements Serializable {
    private List<GoodInfo> goodsList;

    public List<GoodInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodInfo> goodsList) {
        this.goodsList = goodsList;
    }
}
