/*
 * Holds the reply of a logistics switch request as a list of LogisticsFeeItem under logisticsfund.
 * Each entry carries a shop id, a fee and a state text, stored only through getters and setters.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class SwitchLogisticsResp extends BaseResponse {
    /**
     * Null when never set, since it has no initializer.
     */
    private List<LogisticsFeeItem> logisticsfund;

    public List<LogisticsFeeItem> getLogisticsfund() {
        return logisticsfund;
    }

    public void setLogisticsfund(List<LogisticsFeeItem> logisticsfund) {
        this.logisticsfund = logisticsfund;
    }

    public class LogisticsFeeItem {
        /**
         * "opshopid": "0", // 运营中心ID
         * "logisticsfee": "1.0", // 物流费用（元）
         * "state": "N", // N 为false  Y为true是否应用物流
         */

        Integer opshopid;
        /**
         * A primitive double, unlike the BigDecimal prices in the cart and detail responses, so an
         * unset fee reads as 0.0.
         */
        double logisticsfee;
        /**
         * Kept as raw text; a value other than the two in the sample is stored as-is, and nothing
         * here maps it to a boolean.
         */
        String state;


        public Integer getOpshopid() {
            return opshopid;
        }

        public void setOpshopid(Integer opshopid) {
            this.opshopid = opshopid;
        }

        public double getLogisticsfee() {
            return logisticsfee;
        }

        public void setLogisticsfee(double logisticsfee) {
            this.logisticsfee = logisticsfee;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
