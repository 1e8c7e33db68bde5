/*
 * Holds the parsed reply of a goods-detail query. A single MallGoodDetailItem sits under data,
 * with lists of ActListItem and CouponListItem beside it. The annotation names JsonResponseParser
 * as the parser for this class. Every nested type only stores values through plain getter and
 * setter pairs, with no checks, defaults or derived fields. Image entries are reached through the
 * detail item, as getData().getDetailList(). Each nested type is a non-static inner class, so
 * every instance holds a reference to an enclosing QueryGoodDetailResp.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.CouponListItem;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation ties JsonResponseParser to this type, so renaming a field or changing its type
 * here changes what that parser has to fill.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QueryGoodDetailResp extends BaseResponse {
    /**
     * Stays null until setData is called, since nothing here creates a default instance; callers
     * must check it before reading item fields.
     */
    private MallGoodDetailItem data;
    /**
     * actList and couponList have no initializer, so an unset list reads as null rather than as an
     * empty list.
     */
    List<ActListItem> actList;
    /**
     * Declared as ArrayList rather than List, so setCouponList accepts only ArrayList instances
     * and getCouponList hands back that concrete type.
     */
    ArrayList<CouponListItem> couponList;
    public List<ActListItem> getActList() {
        return actList;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getActList.
     */
    public void setActList(List<ActListItem> actList) {
        this.actList = actList;
    }

    public ArrayList<CouponListItem> getCouponList() {
        // Returns the stored list directly, so any caller that edits it changes what every other
        // caller sees.
        return couponList;
    }

    public void setCouponList(ArrayList<CouponListItem> couponList) {
        this.couponList = couponList;
    }

    public MallGoodDetailItem getData() {
        return data;
    }

    public void setData(MallGoodDetailItem data) {
        this.data = data;
    }

    /**
     * Its fields follow the keys in the sample below, plus price, depositPrice, carnum, maxnum and
     * detailList, which the sample does not list. Numbers are boxed Integer or BigDecimal, so an
     * unset value reads as null, not 0.
     */
    public class MallGoodDetailItem {
        /**
         * "goodsno": "144442223333", // 商品编码
         * "goodsname": "商品名称", // 商品名称
         * "qualitytype": "良品", // 品质状态,良品　不良品
         * "goodsstandard": "商品规格", // 商品规格
         * "goodunit": "商品单位", // 商品单位
         * "goodsremark": "商品详细说明", // 商品详细说明
         * "goodssaleid": "商品上架编码", // 商品上架编码
         * "minnum": "2", // 最小购买数量
         * "onlinestate": "上架状态", // 上架状态
         * "stocknum": "库存量", // 库存量
         * "indeximg": "表示图标" // 表示图标
         */
        String goodsno;
        String goodsname;
        String qualitytype;
        String goodsstandard;
        String goodunit;
        String indeximg;
        String goodsremark;
        String onlinestate;
        Integer goodssaleid;
        /**
         * minnum, stocknum and maxnum are stored independently; nothing here checks that minnum is
         * no greater than maxnum, or compares either of them with stocknum.
         */
        Integer minnum;
        Integer stocknum;
        /**
         * BigDecimal keeps prices as exact decimals, but no total is computed here. For example, a
         * price of 9.90 with a depositPrice of 2.00 comes to 11.90 only if a caller adds the two
         * with BigDecimal.add.
         */
        BigDecimal price;
        BigDecimal depositPrice;
        Integer carnum;
        Integer maxnum;

        /**
         * Null when never set; each entry is an ImageDetailItem as declared below.
         */
        List<ImageDetailItem> detailList;

        public Integer getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(Integer maxnum) {
            this.maxnum = maxnum;
        }

        public Integer getCarnum() {
            return carnum;
        }

        public void setCarnum(Integer carnum) {
            this.carnum = carnum;
        }


        public BigDecimal getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(BigDecimal depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public void setGoodsno(String goodsno) {
            this.goodsno = goodsno;
        }

        public String getGoodsremark() {
            return goodsremark;
        }

        public void setGoodsremark(String goodsremark) {
            this.goodsremark = goodsremark;
        }

        public Integer getGoodssaleid() {
            return goodssaleid;
        }

        public void setGoodssaleid(Integer goodssaleid) {
            this.goodssaleid = goodssaleid;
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

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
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

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public String getQualitytype() {
            return qualitytype;
        }

        public void setQualitytype(String qualitytype) {
            this.qualitytype = qualitytype;
        }

        public Integer getStocknum() {
            return stocknum;
        }

        public void setStocknum(Integer stocknum) {
            this.stocknum = stocknum;
        }

        public List<ImageDetailItem> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<ImageDetailItem> detailList) {
            this.detailList = detailList;
        }
    }

    /**
     * An image entry inside detailList. It carries its own goodsno, and nothing here checks that
     * this equals the enclosing detail item's goodsno.
     */
    public class ImageDetailItem {
        /**
         * "contenttype": "内容类型", // 内容类型
         * "goodsno": "商品编码", // 商品编码
         * "imgpath": "图片地址", // 图片地址
         * "remark": "备注" // 备注
         */
        String contenttype;
        String goodsno;
        String imgpath;
        String remark;

        public String getContenttype() {
            return contenttype;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public void setGoodsno(String goodsno) {
            this.goodsno = goodsno;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }


    /**
     * actid is a primitive int, so an unset id reads as 0, while the String fields read as null.
     * starttime and endtime are kept as raw text, and nothing here parses them or checks their
     * order.
     */
    public class ActListItem {
        int actid;
        String acttype;
        String name;
        String imgpath;
        String starttime;
        String endtime;

        public int getActid() {
            return actid;
        }

        public void setActid(int actid) {
            this.actid = actid;
        }

        public String getActtype() {
            return acttype;
        }

        public void setActtype(String acttype) {
            this.acttype = acttype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }




}
