/*
 * Carries totals in data as one CountResultItem: amount, pay amount, retainage and weight as
 * BigDecimal, and the item count as int. The annotation names JsonResponseParser as its parser,
 * and CountResultItem is a non-static inner class that needs an enclosing CartCountResp instance
 * when built by hand.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;

/**
 * 订单总数量统计
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CartCountResp extends BaseResponse {

    /**
     * Null until filled, and getData returns it without a check.
     */
    private CountResultItem data;

    public CountResultItem getData() {
        return data;
    }

    public void setData(CountResultItem data) {
        this.data = data;
    }

    public class CountResultItem{

        /**
         * Each BigDecimal total stays null when absent, unlike totalNum.
         */
        BigDecimal totalFund;

        /**
         * Primitive int, so an absent count defaults to 0 and cannot be told apart from a real
         * count of zero.
         */
        int totalNum;

        BigDecimal totalPayFund;

        BigDecimal totalRetainage;

        BigDecimal totalWeight;

        public BigDecimal getTotalFund() {
            return totalFund;
        }

        public void setTotalFund(BigDecimal totalFund) {
            this.totalFund = totalFund;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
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
    }
}
