/*
 * Parsed into data as a list of FlowItem records, each made entirely of Strings. It extends
 * BaseResponse rather than PageBaseResponse, so it carries no pageNum or total of its own.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 账单流水，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AcctBillFlowResp extends BaseResponse {
    private List<FlowItem> data;

    public List<FlowItem> getData() {
        return data;
    }

    /**
     * Serializable, so one record can be handed between screens in an Intent.
     */
    public static class FlowItem implements Serializable {
        private String sn;
        private String name;
        /**
         * fund and settleFund are Strings, so arithmetic needs parsing first. For example, new
         * BigDecimal("12.50") keeps the value exact.
         */
        private String fund;
        private String settleFund;
        /**
         * inorout and state are raw Strings. This class maps them to nothing, so callers compare
         * them with equals.
         */
        private String inorout;
        private String state;
        private String tradedate;

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getFund() {
            return fund;
        }

        public String getSettleFund() {
            return settleFund;
        }

        public String getInorout() {
            return inorout;
        }

        public String getState() {
            return state;
        }

        public String getTradedate() {
            return tradedate;
        }
    }
}
