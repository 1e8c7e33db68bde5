/*
 * Holds one inner ShopInfo in data on top of BaseResponse. ShopInfo has nine String fields
 * covering shop names, a description and three images, each image given both as a path and as a
 * separate relative path. Every accessor stores or returns a value unchanged.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class EditShopResp extends BaseResponse {


    /**
     * EditShopResp declares no constructor, so only the implicit one exists, and data stays null
     * until setData is called.
     */
    private ShopInfo data;

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    /**
     * ShopInfo is a non-static inner class, so each instance keeps a reference to an enclosing
     * EditShopResp and needs one to be created.
     */
    public class ShopInfo {
        public ShopInfo() {
            super();
        }

        private String shopname;
        private String shopfullname;
        /**
         * Each image has two independent fields, such as logoPath and logoRelativePath; nothing
         * here derives one from the other, so each must be set on its own.
         */
        private String logoPath;
        private String logoRelativePath;
        private String cover;
        private String coverRelativePath;
        private String imgPath;
        private String imgRelativePath;
        private String description;

        /**
         * Any getter returns null for a field that no setter has filled.
         */
        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getShopfullname() {
            return shopfullname;
        }

        public void setShopfullname(String shopfullname) {
            this.shopfullname = shopfullname;
        }

        public String getCoverRelativePath() {
            return coverRelativePath;
        }

        public void setCoverRelativePath(String coverRelativePath) {
            this.coverRelativePath = coverRelativePath;
        }

        public String getImgRelativePath() {
            return imgRelativePath;
        }

        public void setImgRelativePath(String imgRelativePath) {
            this.imgRelativePath = imgRelativePath;
        }

        public String getLogoRelativePath() {
            return logoRelativePath;
        }

        public void setLogoRelativePath(String logoRelativePath) {
            this.logoRelativePath = logoRelativePath;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }
    }
}
