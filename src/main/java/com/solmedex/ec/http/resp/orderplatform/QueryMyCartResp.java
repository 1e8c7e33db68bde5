/*
 * Holds the parsed reply of a cart query as a list of CartGoodItem under data. Each CartGoodItem
 * carries shop-level fields and a goodslist of GoodDetailItem entries, and it also has its own set
 * of per-product fields. Every nested type only stores values through plain getters and setters.
 * Nothing here validates quantities, converts text flags or computes totals from prices. Both
 * nested types are non-static inner classes, so each instance belongs to an enclosing
 * QueryMyCartResp.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * As with the other response classes in this package, the annotation binds JsonResponseParser to
 * this type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QueryMyCartResp extends BaseResponse {
    /**
     * Has no initializer, so an unset list reads as null; getData returns whatever was stored and
     * gives no empty default.
     */
    private List<CartGoodItem> data;

    public List<CartGoodItem> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through getData.
     */
    public void setData(List<CartGoodItem> data) {
        this.data = data;
    }

    /**
     * Most fields follow the sample keys below, with some differences: the sample spells
     * depositprice in lower case while this field is depositPrice, and goodslist and opshopname's
     * nested detail are not in the sample. Boxed numeric types mean missing numbers read as null.
     */
    public class CartGoodItem {
        /**
         * "shopid": "456", // 商铺编码
         * "opshopid": "789", // 所属运营商铺编码
         * "opshopname": "所属运营商铺名称", // 所属运营商铺名称
         * "isselfop": "Y", // 是否自营运营商
         * "id": "ID", //购物车商品表
         * "goodsno": "144442223333", // 商品编码
         * "goodsname": "商品名称", // 商品名称
         * "goodsaliasname": "商品别名", // 商品别名
         * "qualitytype": "良品", // 品质状态,良品　不良品
         * "goodsstandard": "商品规格", // 商品规格
         * "goodunit": "商品单位", // 商品单位
         * "goodsremark": "商品详细说明", // 商品详细说明
         * "goodssaleid": "商品上架编码", // 商品上架编码
         * "minnum": "2", // 最小购买数量
         * "cargoodsnum": "苗木数量", // 苗木数量
         * "price": "苗木数量", // 单价
         * "depositprice": "苗木数量", // 押金单价
         * "onlinestate": "上架状态", // 上架状态
         * "stocknum": "库存量", // 库存量
         * "indeximg": "表示图标" // 表示图标
         */

        Integer shopid;
        Integer opshopid;
        String opshopname;
        /**
         * Held as text, not as a boolean; the sample shows "Y", so callers must compare strings
         * rather than test a flag.
         */
        String isselfop;
        /**
         * Nested GoodDetailItem entries; null when never set. Nothing here links each entry's
         * shopid to this item's shopid.
         */
        List<GoodDetailItem> goodslist;
        /**
         * id is boxed, so it reads null when unset; GoodDetailItem keeps its own shopcarid, which
         * is separate from this value.
         */
        Integer id;
        String goodsno;
        String goodsname;
        String goodsaliasname;
        String qualitytype;
        String goodsstandard;
        String goodunit;
        String goodsremark;
        Integer goodssaleid;
        Integer minnum;
        /**
         * cargoodsnum is stored as given; nothing here checks that it is at least minnum or at
         * most stocknum.
         */
        Integer cargoodsnum;
        /**
         * price and depositPrice are exact BigDecimal values, and no line total is computed here.
         * For example, a price of 12.50 with a cargoodsnum of 3 gives 37.50 only if a caller does
         * price.multiply(BigDecimal.valueOf(3)).
         */
        BigDecimal price;
        BigDecimal depositPrice;
        String onlinestate;
        Integer stocknum;
        String indeximg;

        public Integer getShopid() {
            return shopid;
        }

        public void setShopid(Integer shopid) {
            this.shopid = shopid;
        }

        public Integer getOpshopid() {
            return opshopid;
        }

        public void setOpshopid(Integer opshopid) {
            this.opshopid = opshopid;
        }

        public String getOpshopname() {
            return opshopname;
        }

        public void setOpshopname(String opshopname) {
            this.opshopname = opshopname;
        }

        public String getIsselfop() {
            return isselfop;
        }

        public void setIsselfop(String isselfop) {
            this.isselfop = isselfop;
        }

        public List<GoodDetailItem> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodDetailItem> goodslist) {
            this.goodslist = goodslist;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getCargoodsnum() {
            return cargoodsnum;
        }

        public void setCargoodsnum(Integer cargoodsnum) {
            this.cargoodsnum = cargoodsnum;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public BigDecimal getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(BigDecimal depositPrice) {
            this.depositPrice = depositPrice;
        }

        public Integer getGoodssaleid() {
            return goodssaleid;
        }

        public void setGoodssaleid(Integer goodssaleid) {
            this.goodssaleid = goodssaleid;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public void setGoodsno(String goodsno) {
            this.goodsno = goodsno;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getGoodsaliasname() {
            return goodsaliasname;
        }

        public void setGoodsaliasname(String goodsaliasname) {
            this.goodsaliasname = goodsaliasname;
        }

        public String getQualitytype() {
            return qualitytype;
        }

        public void setQualitytype(String qualitytype) {
            this.qualitytype = qualitytype;
        }

        public String getGoodsstandard() {
            return goodsstandard;
        }

        public void setGoodsstandard(String goodsstandard) {
            this.goodsstandard = goodsstandard;
        }

        public String getGoodunit() {
            return goodunit;
        }

        public void setGoodunit(String goodunit) {
            this.goodunit = goodunit;
        }

        public String getGoodsremark() {
            return goodsremark;
        }

        public void setGoodsremark(String goodsremark) {
            this.goodsremark = goodsremark;
        }

        public Integer getMinnum() {
            return minnum;
        }

        public void setMinnum(Integer minnum) {
            this.minnum = minnum;
        }

        public String getOnlinestate() {
            return onlinestate;
        }

        public void setOnlinestate(String onlinestate) {
            this.onlinestate = onlinestate;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public Integer getStocknum() {
            return stocknum;
        }

        public void setStocknum(Integer stocknum) {
            this.stocknum = stocknum;
        }
    }

    /**
     * A product line inside a cart group. It adds shopcarid and maxnum to the per-product fields,
     * and it keeps the deposit under two separately named fields.
     */
    public class GoodDetailItem {
        /**
         * "goodsno": "144442223333", // 商品编码
         * "shopid": "456", // 商铺编码
         * "goodsname": "商品名称", // 商品名称
         * "goodsaliasname": "商品别名", // 商品别名
         * "qualitytype": "良品", // 品质状态,良品　不良品
         * "goodsstandard": "商品规格", // 商品规格
         * "goodunit": "商品单位", // 商品单位
         * "goodsremark": "商品详细说明", // 商品详细说明
         * "goodsaleid": "商品上架编码", // 商品上架编码
         * "minnum": "2", // 最小购买数量
         * "onlinestate": "上架状态", // 上架状态
         * "stocknum": "库存量", // 库存量
         * "indeximg": "表示图标" // 表示图标
         */
        String goodsno;
        Integer shopid;
        String goodsname;
        String goodsaliasname;
        String qualitytype;
        String goodsstandard;
        String goodunit;
        String goodsremark;
        Integer minnum;
        /**
         * A primitive int, unlike the boxed minnum, so an unset maxnum reads as 0 rather than
         * null; any caller comparing against it gets 0 in that case.
         */
        int maxnum;
        Integer shopcarid;
        Integer cargoodsnum;

        /**
         * Spelled goodsaleid here, while the other detail types use goodssaleid; the getter and
         * setter follow this spelling.
         */
        Integer goodsaleid;

        String onlinestate;
        BigDecimal price;
        /**
         * depositPrice and the lower-case depositprice below are two distinct fields that differ
         * only in case, each with its own getter and setter. Setting one leaves the other
         * unchanged, so readers must use the pair that was actually filled.
         */
        BigDecimal depositPrice;
        Integer stocknum;
        String indeximg;
        /**
         * This lower-case spelling matches the key shown in the CartGoodItem sample.
         * getDepositprice reads this field, while getDepositPrice reads the other one.
         */
        BigDecimal depositprice;

        /**
         * Returns 0 when maxnum was never set, because the field is a primitive int.
         */
        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int maxnum) {
            this.maxnum = maxnum;
        }

        public BigDecimal getDepositprice() {
            return depositprice;
        }

        public void setDepositprice(BigDecimal depositprice) {
            this.depositprice = depositprice;
        }

        public Integer getShopcarid() {
            return shopcarid;
        }

        public void setShopcarid(Integer shopcarid) {
            this.shopcarid = shopcarid;
        }

        public Integer getCargoodsnum() {
            return cargoodsnum;
        }

        public void setCargoodsnum(Integer cargoodsnum) {
            this.cargoodsnum = cargoodsnum;
        }


        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public BigDecimal getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(BigDecimal depositPrice) {
            this.depositPrice = depositPrice;
        }

        public Integer getGoodsaleid() {
            return goodsaleid;
        }

        public void setGoodsaleid(Integer goodsaleid) {
            this.goodsaleid = goodsaleid;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public void setGoodsno(String goodsno) {
            this.goodsno = goodsno;
        }

        public Integer getShopid() {
            return shopid;
        }

        public void setShopid(Integer shopid) {
            this.shopid = shopid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getGoodsaliasname() {
            return goodsaliasname;
        }

        public void setGoodsaliasname(String goodsaliasname) {
            this.goodsaliasname = goodsaliasname;
        }

        public String getQualitytype() {
            return qualitytype;
        }

        public void setQualitytype(String qualitytype) {
            this.qualitytype = qualitytype;
        }

        public String getGoodsstandard() {
            return goodsstandard;
        }

        public void setGoodsstandard(String goodsstandard) {
            this.goodsstandard = goodsstandard;
        }

        public String getGoodunit() {
            return goodunit;
        }

        public void setGoodunit(String goodunit) {
            this.goodunit = goodunit;
        }

        public String getGoodsremark() {
            return goodsremark;
        }

        public void setGoodsremark(String goodsremark) {
            this.goodsremark = goodsremark;
        }

        public Integer getMinnum() {
            return minnum;
        }

        public void setMinnum(Integer minnum) {
            this.minnum = minnum;
        }

        public String getOnlinestate() {
            return onlinestate;
        }

        public void setOnlinestate(String onlinestate) {
            this.onlinestate = onlinestate;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public Integer getStocknum() {
            return stocknum;
        }

        public void setStocknum(Integer stocknum) {
            this.stocknum = stocknum;
        }

    }

}
