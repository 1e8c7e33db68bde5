/*
 * Goods category menu with mutable id, name and image path. Classify copies it, turning a null id
 * into 0 and keeping name and imgpath as they are.
 */
package com.solmedex.ec.bean.v3;

/**
 * 商品分类菜单
 */
public class TMenuInfo {
    private Integer id;
    private String name; // 菜单名称
    private String imgpath; // 菜单图片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
