/*
 * Paged goods listing for one category. Each item carries its gallery images and its standards,
 * and every standard has its own price and final price. Paging fields come from PageBaseResponse,
 * and the annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 按分类查询的商品，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsQueryByGoodsTypeResp extends PageBaseResponse {
    private List<GoodsTypeData> data;

    public List<GoodsTypeData> getData() {
        return data;
    }

    /**
     * One goods entry; shopId is a primitive and reads 0 when absent, while goodsId is boxed and
     * can be null.
     */
    public static class GoodsTypeData implements Serializable {
        private Integer goodsId;
        private String goodsName;
        private String descript;
        private int shopId;
        /**
         * A raw string flag; callers compare its text because it is never converted to a boolean.
         */
        private String isbuy;
        /**
         * Either list can be null or empty; nothing here promises a first image or a first
         * standard.
         */
        private List<GoodsGallery> galleryList;
        private List<StandardData> standardList;

        public Integer getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getDescript() {
            return descript;
        }

        public int getShopId() {
            return shopId;
        }

        public String getIsbuy() {
            return isbuy;
        }

        public List<GoodsGallery> getGalleryList() {
            return galleryList;
        }

        public List<StandardData> getStandardList() {
            return standardList;
        }
    }

    /**
     * The field name is all lowercase, imgpath, unlike imgPath in other responses, so the getter
     * is getImgpath.
     */
    public static class GoodsGallery implements Serializable {
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }

    /**
     * One standard of a goods item, with its own id, name and prices.
     */
    public static class StandardData implements Serializable {
        private Integer id;
        private String name;
        /**
         * price and finalPrice are stored side by side; this class never computes one from the
         * other.
         */
        private double price;
        private double finalPrice;
        /**
         * A string flag that callers compare as text to find the main standard; nothing here
         * guarantees that exactly one standard is flagged.
         */
        private String ismain;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public String getIsmain() {
            return ismain;
        }
    }
}
