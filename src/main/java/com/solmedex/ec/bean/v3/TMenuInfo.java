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

    public String getName() {
        return name;
    }

    public String getImgpath() {
        return imgpath;
    }
}
