/*
 * Read-only theme page banner with an int link type, the link and an image path.
 */
package com.solmedex.ec.bean.v2;

/**
 * 主题页广告图
 */
public class ThemeBanner {
    private int type; // 连接类型
    private String link; // 连接地址
    private String imgpath; // 图片地址

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImgpath() {
        return imgpath;
    }
}
