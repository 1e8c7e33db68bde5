/*
 * Launch ad data, plus getFileName, which works out the file name used for the local cache.
 */
package com.solmedex.ec.bean.v2;

import java.io.Serializable;

/**
 * 启动广告，Serializable，随 Intent 传给广告页
 */
public class MainAD implements Serializable {
    private String imageurl; // 广告图片地址
    private String link; // 点击跳转的商品
    private String edittime; // 修改时间

    public String getImageurl() {
        return imageurl;
    }

    public String getLink() {
        return link;
    }

    public String getEdittime() {
        return edittime;
    }

    /**
     * 广告图片在本地缓存的文件名：图片地址的最后一段，没有图片地址时为 null
     */
    public String getFileName() {
        if (imageurl == null) {
            return null;
        }
        // Keeps the text after the last slash; for example, "a/b/ad1.jpg" gives "ad1.jpg". A URL
        // with no slash is returned whole, because lastIndexOf then gives -1.
        return imageurl.substring(imageurl.lastIndexOf('/') + 1);
    }
}
