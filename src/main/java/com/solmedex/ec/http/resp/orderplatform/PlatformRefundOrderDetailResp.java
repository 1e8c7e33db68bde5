/*
 * Holds the detail of one refund order. The data field carries a RefundOrderDetail with
 * application and audit times, the audit state, the goods name, a reason and the amounts, all read
 * through getters only.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PlatformRefundOrderDetailResp extends BaseResponse {
    private RefundOrderDetail data;

    public RefundOrderDetail getData() {
        return data;
    }

    public class RefundOrderDetail {
        /**
         * Times are kept as Strings, and nothing here parses them.
         */
        private String applytime;
        /**
         * Spelled audistate, with the getter getAudistate, unlike the auditstate field in
         * PlatformRefundOrderQueryResp.
         */
        private String audistate;
        private String audittime;
        /**
         * An Integer that stays null when absent, so unboxing it then throws NullPointerException.
         */
        private Integer detailid;
        private String goodsname;
        /**
         * goodstotalfund and totalrefund are doubles reading 0.0 when absent, and nothing checks
         * that the refund stays within the goods total.
         */
        private double goodstotalfund;
        private String reason;
        private String remark;
        private double totalrefund;

        public String getAudittime() {
            return audittime;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getAudistate() {
            return audistate;
        }

        public Integer getDetailid() {
            return detailid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getReason() {
            return reason;
        }

        public double getGoodstotalfund() {
            return goodstotalfund;
        }

        public String getRemark() {
            return remark;
        }

        public double getTotalrefund() {
            return totalrefund;
        }
    }
}
