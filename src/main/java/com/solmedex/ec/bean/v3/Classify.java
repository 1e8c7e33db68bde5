/*
 * Category item exposed through IBaseItemInfo. It can be built empty, with setters for id and
 * name, or copied from a TMenuInfo.
 */
package com.solmedex.ec.bean.v3;

import com.solmedex.ec.bean.viewDojo.IBaseItemInfo;

/**
 * 商品分类（由菜单信息转换）
 */
public class Classify implements IBaseItemInfo {
    private int id;
    private String name;
    private String imgUrl;

    public Classify() {
    }

    public Classify(TMenuInfo info) {
        // A null menu id leaves id at 0 instead of unboxing null. name and imgpath are copied as
        // they are, null included.
        if (null != info.getId())
            this.id = info.getId();
        this.name = info.getName();
        this.imgUrl = info.getImgpath();
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }
}
