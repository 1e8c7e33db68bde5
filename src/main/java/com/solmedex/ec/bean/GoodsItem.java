/*
 * Read-only goods row in a shop listing. goodsId is an Integer and may be null. price and
 * finalPrice default to 0 when absent, and a finalPrice of 0 means there is no separate final
 * price.
 */
package com.solmedex.ec.bean;

/**
 * 店铺商品列表中的一个商品
 */
public class GoodsItem {
    private Integer goodsId; // 商品id
    private String name; // 商品名称
    private String descript; // 商品简介
    private String imgPath; // 商品图片
    private double price; // 价格
    private double finalPrice; // 最终价格，0 表示没有

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public String getImgPath() {
        return imgPath;
    }

    public double getPrice() {
        return price;
    }

    public double getFinalPrice() {
        return finalPrice;
    }
}
