/*
 * Copies a ThemeCategory's id, name and picture path into a plain holder at construction.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.ThemeCategory;

/** 主题分类数据实现类
 *
 */
public class NewsType {
    private int typeId;
    private String name;
    private String imgUrl;

    public NewsType(ThemeCategory category) {
        // A null id leaves typeId at 0 instead of failing on unboxing.
        if (null != category.getId())
            this.typeId = category.getId();
        this.name = category.getCategoryName();
        this.imgUrl = category.getImgpath();
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
