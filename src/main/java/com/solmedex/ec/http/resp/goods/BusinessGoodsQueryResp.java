/*
 * Paged list of one merchant's goods. Paging fields come from PageBaseResponse, and data holds the
 * items on the current page. The annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商家的商品，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BusinessGoodsQueryResp extends PageBaseResponse {
    private List<GoodsInfoItem> data;

    public List<GoodsInfoItem> getData() {
        return data;
    }

    /**
     * One goods row. goodsId is boxed and can be null, while price and the counts are primitives
     * that read 0 when absent.
     */
    public static class GoodsInfoItem implements Serializable {
        private Integer goodsId;
        private String name;
        private String imgPath;
        private double price;
        /**
         * saleNum, salesNum and currentsaleNum are three separate fields, each with its own
         * getter, so reading the wrong one shows a different number without any error.
         */
        private int saleNum;
        private int salesNum;
        private int currentsaleNum;
        /**
         * Kept as a raw string; this class does not interpret the online state.
         */
        private String onlineState;

        public Integer getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public double getPrice() {
            return price;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public int getSalesNum() {
            return salesNum;
        }

        public int getCurrentsaleNum() {
            return currentsaleNum;
        }

        public String getOnlineState() {
            return onlineState;
        }
    }
}
