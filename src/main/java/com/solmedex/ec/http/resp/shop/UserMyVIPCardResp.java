/*
 * Paged list of the user's member cards. Each CardItem holds a card's name, discount, validity
 * dates, use range, publish state, tags and issuing shop.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 我的会员卡，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserMyVIPCardResp extends PageBaseResponse {
    private List<CardItem> data;

    public List<CardItem> getData() {
        return data;
    }

    /**
     * ShoperSearchAllVIPCardResp also lists this type, so adding, renaming or removing a field
     * here changes both replies.
     */
    public static class CardItem implements Serializable {
        private int id;
        private String membertcardname;
        /**
         * discount, startdt, enddt and pubstate are all kept as raw Strings. No number or date
         * parsing is done here, so callers must parse them before comparing.
         */
        private String discount;
        private String startdt;
        private String enddt;
        private String useRange;
        private String pubstate;
        private String tags;
        private String shopname;
        private String shopfullname;
        private String logoPath;

        public int getId() {
            return id;
        }

        public String getMembertcardname() {
            return membertcardname;
        }

        public String getDiscount() {
            return discount;
        }

        public String getStartdt() {
            return startdt;
        }

        public String getEnddt() {
            return enddt;
        }

        public String getUseRange() {
            return useRange;
        }

        public String getPubstate() {
            return pubstate;
        }

        public String getTags() {
            return tags;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopfullname() {
            return shopfullname;
        }

        public String getLogoPath() {
            return logoPath;
        }
    }
}
