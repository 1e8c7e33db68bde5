/*
 * Holds one advertisement for the banner views as a type, a link and a picture address. It is
 * either copied from a ThemeBanner or built empty and then filled through setImgUrl.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.ThemeBanner;
import com.solmedex.ec.bean.viewDojo.IbaseAD;

/** 广告数据实现类
 *
 */
public class BaseAD implements IbaseAD {
    private int type;
    private String link;
    private String imgUrl;

    public BaseAD() {
    }

    public BaseAD(ThemeBanner banner) {
        // The banner's imgpath becomes imgUrl. The no-argument constructor leaves type at 0 and
        // both strings null.
        this.type = banner.getType();
        this.link = banner.getLink();
        this.imgUrl = banner.getImgpath();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
