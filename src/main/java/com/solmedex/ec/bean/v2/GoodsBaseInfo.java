/*
 * Read-only basic data of an activity goods item. goodsId is an Integer and stays null when the
 * data lacks it.
 */
package com.solmedex.ec.bean.v2;

/**
 * 活动商品基本信息
 */
public class GoodsBaseInfo {
    private Integer goodsId; // 商品id
    private String goodsName; // 商品名称
    private String goodsCover; // 商品封面图片

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }
}
