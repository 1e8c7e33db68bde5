/*
 * Holds one goods line of an order: goods id, name, picture, standard name, quantity and two
 * prices.
 */
package com.solmedex.ec.http.resp.order;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderDetailItem implements Serializable {
    private int goodsId;
    private String goodsName;
    private String goodsPic;
    private String standardName;
    private int goodsNum;
    /**
     * goodsPrice and finalPrice are stored separately; nothing here multiplies by goodsNum or
     * derives one price from the other.
     */
    private double goodsPrice;
    private double finalPrice;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getStandardName() {
        return standardName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }
}
