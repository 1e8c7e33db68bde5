/*
 * Read-only description image of a goods item, tied to that item by goodsid. It has no setters.
 */
package com.solmedex.ec.bean.v3;

/**
 * 商品介绍图片
 */
public class GoodsDescript {
    private Integer id;
    private Integer goodsid; // 商品id
    private String indeximg; // 介绍图片地址

    public Integer getId() {
        return id;
    }

    public Integer getGoodsid() {
        return goodsid;
    }

    public String getIndeximg() {
        return indeximg;
    }
}
