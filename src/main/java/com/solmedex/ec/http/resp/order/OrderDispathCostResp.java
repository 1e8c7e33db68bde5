/*
 * Freight-cost result made of a list of CostList entries, each pairing a cost with a goods id and
 * a standard id. The entries are stored as received, and nothing is summed or checked here.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderDispathCostResp extends BaseResponse {

    /**
     *  运费
     */
    private List<CostList> resultList;

    public List<CostList> getResultList() {
        return resultList;
    }

    public void setResultList(List<CostList> resultList) {
        this.resultList = resultList;
    }

    /**
     * Non-static inner class, so each entry holds a reference to its enclosing
     * OrderDispathCostResp.
     */
    public class CostList {
        private double costs;
        /**
         * goodsId is a BigDecimal and standardId is an int. BigDecimal.equals also compares scale,
         * so 5 and 5.0 differ under equals but not under compareTo.
         */
        private BigDecimal goodsId;
        private int standardId;

        public double getCosts() {
            return costs;
        }

        public void setCosts(double costs) {
            this.costs = costs;
        }

        public BigDecimal getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(BigDecimal goodsId) {
            this.goodsId = goodsId;
        }

        public int getStandardId() {
            return standardId;
        }

        public void setStandardId(int standardId) {
            this.standardId = standardId;
        }
    }
}
