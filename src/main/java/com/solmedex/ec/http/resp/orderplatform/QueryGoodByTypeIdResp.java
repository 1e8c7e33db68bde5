/*
 * Carries one page of goods for a goods type. The data field holds MallGoodInfoItem entries, and
 * pageNum, pageSize, pages and total describe the paging. Each paging int is stored exactly as its
 * setter receives it, and no method checks them against each other or against data.size().
 * MallGoodInfoItem is an inner class with a getter and setter for every field it declares. Its
 * fields have package access, so same-package code can also reach them directly.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser= JsonResponseParser.class)
public class QueryGoodByTypeIdResp extends BaseResponse {
    /**
     * Null until set; setData stores the caller's list without copying it.
     */
    private List<MallGoodInfoItem> data;

    /**
     * Each paging field is an int that reads 0 when absent, so a missing value and a real zero
     * cannot be told apart.
     */
    private int pageNum;
    /**
     * A pageSize of 0 is stored as is, and any division by it must be guarded, since int division
     * by zero throws ArithmeticException.
     */
    private int pageSize;
    /**
     * Not derived here: with total 45 and pageSize 20, rounding 45 / 20 up gives 3, yet getPages
     * returns whatever was set.
     */
    private int pages;
    private int total;

    public List<MallGoodInfoItem> getData() {
        return data;
    }

    public void setData(List<MallGoodInfoItem> data) {
        this.data = data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public int getPageSize() {
        return pageSize;
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public int getPages() {
        return pages;
    }


    public void setPages(int pages) {
        this.pages = pages;
    }


    public int getTotal() {
        return total;
    }


    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * Inner class, so instances need an enclosing QueryGoodByTypeIdResp. Its fields are declared
     * between the accessors, but declaration order has no effect on access or default values.
     */
    public class MallGoodInfoItem {
        /**
         * carnum and changegoodsunitnum are ints and default to 0 when unset.
         */
        int carnum;
        /**
         * changegoodsunit and changegoodsunitnum sit beside goodunit, and nothing here converts
         * between the two units.
         */
        String changegoodsunit;

        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int maxnum) {
            this.maxnum = maxnum;
        }

        /**
         * maxnum and minnum are plain ints. Nothing checks that minnum is at most maxnum, or that
         * either is within stocknum.
         */
        int maxnum;

        public String getOnlinestate() {
            return onlinestate;
        }

        public void setOnlinestate(String onlinestate) {
            this.onlinestate = onlinestate;
        }

        String onlinestate;

        int changegoodsunitnum;
        /**
         * A double that defaults to 0.0, so an absent commission reads as zero.
         */
        double commission;
        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public int getCarnum() {
            return carnum;
        }


        public void setCarnum(int carnum) {
            this.carnum = carnum;
        }


        public int getChangegoodsunitnum() {
            return changegoodsunitnum;
        }

        public void setChangegoodsunitnum(int changegoodsunitnum) {
            this.changegoodsunitnum = changegoodsunitnum;
        }

        /**
         * Camel-cased unlike its neighbours, and getDepositPrice and setDepositPrice follow that
         * spelling.
         */
        double depositPrice;
        public double getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(double depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getChangegoodsunit() {
            return changegoodsunit;
        }

        public void setChangegoodsunit(String changegoodsunit) {
            this.changegoodsunit = changegoodsunit;
        }

        String goodsaliasname;
        String goodsname;
        String goodsno;
        String goodsremark;
        /**
         * The only boxed Integer in this item, so it can hold null, and unboxing it then throws
         * NullPointerException.
         */
        Integer goodssaleid;
        String goodsstandard;
        /**
         * Named goodunit, without the s used by goodsunit in the other response types.
         */
        String goodunit;
        String indeximg;
        int minnum;
        double price;

        public String getQualitytype() {
            return qualitytype;
        }

        public void setQualitytype(String qualitytype) {
            this.qualitytype = qualitytype;
        }

        String qualitytype;
        /**
         * A primitive int here, whereas PlatformOrderGoodDetailResp uses Integer for shopid, so an
         * absent value reads 0 rather than null.
         */
        int shopid;
        /**
         * An int that reads 0 when unset, so a missing stock count looks the same as no stock.
         */
        int stocknum;

        public int getStocknum() {
            return stocknum;
        }

        public void setStocknum(int stocknum) {
            this.stocknum = stocknum;
        }

        public String getGoodsaliasname() {
            return goodsaliasname;
        }


        public void setGoodsaliasname(String goodsaliasname) {
            this.goodsaliasname = goodsaliasname;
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


        public int getMinnum() {
            return minnum;
        }


        public void setMinnum(int minnum) {
            this.minnum = minnum;
        }


        public double getPrice() {
            return price;
        }


        public void setPrice(double price) {
            this.price = price;
        }


        public int getShopid() {
            return shopid;
        }


        public void setShopid(int shopid) {
            this.shopid = shopid;
        }


    }

}
