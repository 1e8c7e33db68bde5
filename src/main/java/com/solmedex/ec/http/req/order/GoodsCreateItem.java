/*
 * Describes one goods line of an order as a Serializable bean that has no request annotation of
 * its own. Each field has a plain getter and setter that store and return values unchanged. The
 * ids are of mixed types: goodsId is a BigDecimal, standardId is a nullable Integer and shopId is
 * a primitive int.
 */
package com.solmedex.ec.http.req.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单的一件商品
 */
public class GoodsCreateItem implements Serializable {
    /**
     * A BigDecimal rather than an int like shopId, and null until set.
     */
    private BigDecimal goodsId;
    private String goodsName;
    /**
     * Primitive double, 0.0 by default.
     */
    private double goodsPrice;
    /**
     * Primitive int, 0 by default; no lower bound is checked.
     */
    private int buyNum;
    /**
     * A boxed Integer, so it may stay null while the int fields read 0.
     */
    private Integer standardId;
    private String numNuit;
    /**
     * A path string, stored as given.
     */
    private String imagePath;
    /**
     * A primitive int, unlike the BigDecimal goodsId.
     */
    private int shopId;
    private String shopName;
    private String shopLogo;

    public BigDecimal getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(BigDecimal goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public String getNumNuit() {
        return numNuit;
    }

    public void setNumNuit(String numNuit) {
        this.numNuit = numNuit;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }
}
