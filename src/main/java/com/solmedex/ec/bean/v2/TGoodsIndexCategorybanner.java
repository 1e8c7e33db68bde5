/*
 * Category banner exposed through IbaseAD. getImgUrl returns the imgpath field, so this path is
 * what the interface reports as the image URL.
 */
package com.solmedex.ec.bean.v2;

import com.solmedex.ec.bean.viewDojo.IbaseAD;

/**
 * 促销分类的广告图
 */
public class TGoodsIndexCategorybanner implements IbaseAD {
    private int type; // 连接类型
    private String link; // 连接地址
    private String imgpath; // 图片地址

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getImgUrl() {
        return imgpath;
    }
}
