/*
 * Copies a ThemeInfo into an Inews item once, at construction: the id, the title as the name, the
 * picture path and the content.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.ThemeInfo;
import com.solmedex.ec.bean.viewDojo.Inews;

/** 主题文章数据实现类
 *
 */
public class News implements Inews {
    private int newsId;
    private String name;
    private String imgUrl;
    private String content;

    public News(ThemeInfo info) {
        // A null id leaves newsId at 0, so callers see 0 both for a missing id and for an id of 0.
        if (null != info.getId())
            this.newsId = info.getId();
        this.name = info.getTitle();
        this.imgUrl = info.getImgpath();
        this.content = info.getContent();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 主题信息不带文章链接，页面地址由调用方按文章id拼出
     */
    @Override
    public String getLinkUrl() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getNewsId() {
        return newsId;
    }
}
