/*
 * Paged list of shops. Each item carries names, logo, cover, address, tags, a discount name, and
 * counts of cards and tickets.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopSearchResp extends PageBaseResponse {
    private List<ShopItem> data;

    public List<ShopItem> getData() {
        return data;
    }

    public static class ShopItem implements Serializable {
        /**
         * id is a boxed Integer, so it is null when unset, and unboxing it into an int would then
         * throw. cardnum and ticketnum are ints and read 0 instead.
         */
        private Integer id;
        private String shopname;
        private String shopfullname;
        private String logoPath;
        private String cover;
        private String addr;
        /**
         * tags is held as one String; this class does not split it into separate tags.
         */
        private String tags;
        private String discountname;
        private int cardnum;
        private int ticketnum;

        public Integer getId() {
            return id;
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

        public String getCover() {
            return cover;
        }

        public String getAddr() {
            return addr;
        }

        public String getTags() {
            return tags;
        }

        public String getDiscountname() {
            return discountname;
        }

        public int getCardnum() {
            return cardnum;
        }

        public int getTicketnum() {
            return ticketnum;
        }
    }
}
