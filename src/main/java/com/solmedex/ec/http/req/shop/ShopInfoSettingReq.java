/*
 * Saves shop profile data through shop/shop/setting/app on the shop host, built by
 * SignParamsBuilder with appName, version and token as its signs. It holds a shop name, a
 * description and three image-related strings, each with a plain getter and setter.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 保存店铺资料
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/shop/setting/app", signs = {
        "appName", "version", "token"
})
public class ShopInfoSettingReq extends BaseRequest {
    private String shopname;
    private String description;
    // logoPath, imgPath and cover are plain Strings. This class does not load or check anything
    // they refer to, and each stays null until its setter is called.
    private String logoPath;
    private String imgPath;
    private String cover;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
