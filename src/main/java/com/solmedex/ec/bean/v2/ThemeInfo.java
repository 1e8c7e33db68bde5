/*
 * Theme article whose id, title, image, content and owning category id can all be read and
 * written. categoryid refers to a ThemeCategory by that category's id. Both ids are Integers, so
 * compare them with equals rather than ==.
 */
package com.solmedex.ec.bean.v2;

/**
 * 主题信息（文章）
 */
public class ThemeInfo {
    private Integer id;
    private String title; // 标题
    private String imgpath; // 图片
    private String content; // 内容
    private Integer categoryid; // 所属主题分类id

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(Integer categoryid) {
        this.categoryid = categoryid;
    }
}
