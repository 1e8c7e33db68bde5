/*
 * Mutable goods image record with a getter and a setter for every field. ismain is a String flag
 * rather than a boolean, so callers compare its text to tell the main image apart. goodsid ties
 * each image to its goods item, and imgremark carries an optional caption.
 */
package com.solmedex.ec.bean.v3;

/**
 * 商品图片（v2 与 v3 的商品模型共用）
 */
public class GoodsGallery {
    private Integer id;
    private Integer goodsid; // 商品id
    private String imgpath; // 图片地址
    private String ismain; // 是否主图
    private String imgremark; // 图片说明

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Integer goodsid) {
        this.goodsid = goodsid;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getIsmain() {
        return ismain;
    }

    public void setIsmain(String ismain) {
        this.ismain = ismain;
    }

    public String getImgremark() {
        return imgremark;
    }

    public void setImgremark(String imgremark) {
        this.imgremark = imgremark;
    }
}
