/*
 * Theme category. The code can only be read, while the id, name and image path also have setters.
 * The id is an Integer and may be null.
 */
package com.solmedex.ec.bean.v2;

/**
 * 主题分类
 */
public class ThemeCategory {
    private Integer id;
    private String code; // 分类编码
    private String categoryName; // 分类名称
    private String imgpath; // 分类图片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
