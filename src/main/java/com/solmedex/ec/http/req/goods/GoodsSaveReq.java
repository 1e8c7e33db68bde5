/*
 * Publishes a new goods item through goods/goods/save/app on the goods host, signed over platform
 * and appName. The outer class holds item-level fields, while the two static nested classes
 * describe pictures and price variants. Both nested classes are also used by GoodsUpdateReq and
 * GoodsCommentAddReq, so changing them changes those requests too. Because they are static, their
 * instances carry no reference to a GoodsSaveReq and can be built on their own.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 发布商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/save/app", signs = {
        "platform", "appName"
})
public class GoodsSaveReq extends BaseRequest {
    private String name;
    private String categoryCode;
    // Primitive int, 0 if never set.
    private int logistempid;
    private String goodstype;
    // maxnum and startnum are Integer, so unlike logistempid they stay null when not set.
    private Integer maxnum;
    private Integer startnum;
    private String remark;
    // Kept as a String; no values are checked here.
    private String isbuy;
    // Both lists are stored by reference as passed to the setters, so later edits to the caller's
    // list show up in this request.
    private List<GoodsImage> galleryList;
    private List<GoodsStandard> standardList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getLogistempid() {
        return logistempid;
    }

    public void setLogistempid(int logistempid) {
        this.logistempid = logistempid;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public Integer getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(Integer maxnum) {
        this.maxnum = maxnum;
    }

    public Integer getStartnum() {
        return startnum;
    }

    public void setStartnum(Integer startnum) {
        this.startnum = startnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public List<GoodsImage> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GoodsImage> galleryList) {
        this.galleryList = galleryList;
    }

    public List<GoodsStandard> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<GoodsStandard> standardList) {
        this.standardList = standardList;
    }

    /**
     * 商品图片，path为上传后返回的路径
     */
    public static class GoodsImage implements Serializable {
        /**
         * Only imgpath and imgremark have setters; path can be read through getPath but no method
         * here assigns it.
         */
        private String imgpath;
        private String imgremark;
        private String path;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getImgremark() {
            return imgremark;
        }

        public void setImgremark(String imgremark) {
            this.imgremark = imgremark;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * 商品规格，字段同bean.v2.GoodsStandard，价格为double，goodsweight单位为0.1
     */
    public static class GoodsStandard implements Serializable {
        /**
         * id, finalPrice and ismain have getters but no setters here, so code using this class
         * cannot assign them through these methods; the other fields can be set.
         */
        private Integer id;
        private String name;
        /**
         * price and finalPrice are doubles, so a sum such as 0.1 plus 0.2 comes out as
         * 0.30000000000000004 rather than an exact amount.
         */
        private double price;
        private double finalPrice;
        private int salenum;
        private int currentsalenum;
        /**
         * Following the class note, a stored value of 25 stands for 2.5 of the weight unit.
         */
        private int goodsweight;
        private String ismain;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public int getSalenum() {
            return salenum;
        }

        public void setSalenum(int salenum) {
            this.salenum = salenum;
        }

        public int getCurrentsalenum() {
            return currentsalenum;
        }

        public void setCurrentsalenum(int currentsalenum) {
            this.currentsalenum = currentsalenum;
        }

        public int getGoodsweight() {
            return goodsweight;
        }

        public void setGoodsweight(int goodsweight) {
            this.goodsweight = goodsweight;
        }

        public String getIsmain() {
            return ismain;
        }
    }
}
