/*
 * Single-object reply holding one shop's details: ids, names, description, logo, address and
 * coordinates. getData returns them as a Serializable ShopInfo.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;

/**
 * 店铺资料
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopSearchByIDResp extends BaseResponse {
    private ShopInfo data;

    public ShopInfo getData() {
        return data;
    }

    /**
     * Serializable, so the whole shop record can be passed between screens in a Bundle.
     */
    public static class ShopInfo implements Serializable {
        private int id;
        private int shopuserid;
        private String shopname;
        private String shopfullname;
        private String description;
        private String logoPath;
        private String addr;
        /**
         * Latitude and longitude are primitive doubles, so they read 0.0 until set. A missing
         * coordinate therefore can't be told apart from a real 0.0.
         */
        private double latitude;
        private double longitude;

        public int getId() {
            return id;
        }

        public int getShopuserid() {
            return shopuserid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopfullname() {
            return shopfullname;
        }

        public String getDescription() {
            return description;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public String getAddr() {
            return addr;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
