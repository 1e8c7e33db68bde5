/*
 * Read-only holder for a single home image path.
 */
package com.solmedex.ec.bean.v2;

/**
 * 首页顶部/底部图片
 */
public class IndexImage {
    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }
}
