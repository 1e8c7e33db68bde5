/*
 * Holds one GoodAmountInfoItem in data, which carries a goodslist of per-goods numbers plus order
 * totals for amount, pay amount, retainage, weight and count. The annotation names
 * JsonResponseParser as the parser for this class. Both nested types are non-static inner classes,
 * so code that builds one by hand needs an enclosing instance, as in resp.new GoodListInfoItem().
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 修改订单商品数量 返回值
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CartAddOrderGoodsResp extends BaseResponse {

    /**
     * Null until the parser or setData fills it, and getData does no null check.
     */
    private GoodAmountInfoItem data;

    public GoodAmountInfoItem getData() {
        return data;
    }

    public void setData(GoodAmountInfoItem data) {
        this.data = data;
    }

    public class GoodListInfoItem{
        String goodsno;
        /**
         * Boxed, so a missing count stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        Integer goodsnum;

        public String getGoodsno() {
            return goodsno;
        }

        public void setGoodsno(String goodsno) {
            this.goodsno = goodsno;
        }

        public Integer getGoodsnum() {
            return goodsnum;
        }

        public void setGoodsnum(Integer goodsnum) {
            this.goodsnum = goodsnum;
        }
    }
    public class GoodAmountInfoItem{

        List<GoodListInfoItem> goodslist;
        /**
         * Amounts are BigDecimal so sums keep exact decimal digits: 0.1 plus 0.2 gives 0.3, not a
         * double's 0.30000000000000004.
         */
        BigDecimal totalFund;
        BigDecimal totalPayFund;
        BigDecimal totalRetainage;
        BigDecimal totalWeight;
        /**
         * Integer here but int in CartCountResp, so an absent total count reads as null here and
         * as 0 there.
         */
        Integer totalNum;


        public List<GoodListInfoItem> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodListInfoItem> goodslist) {
            this.goodslist = goodslist;
        }

        public BigDecimal getTotalFund() {
            return totalFund;
        }

        public void setTotalFund(BigDecimal totalFund) {
            this.totalFund = totalFund;
        }

        public BigDecimal getTotalPayFund() {
            return totalPayFund;
        }

        public void setTotalPayFund(BigDecimal totalPayFund) {
            this.totalPayFund = totalPayFund;
        }

        public BigDecimal getTotalRetainage() {
            return totalRetainage;
        }

        public void setTotalRetainage(BigDecimal totalRetainage) {
            this.totalRetainage = totalRetainage;
        }

        public BigDecimal getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(BigDecimal totalWeight) {
            this.totalWeight = totalWeight;
        }

        public Integer getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Integer totalNum) {
            this.totalNum = totalNum;
        }
    }
}
