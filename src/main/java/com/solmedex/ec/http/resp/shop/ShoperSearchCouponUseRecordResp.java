/*
 * Paged list of coupon use records, each holding a ticket number and a use time.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券使用记录，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShoperSearchCouponUseRecordResp extends PageBaseResponse {
    private List<CouponUseRecord> data;

    public List<CouponUseRecord> getData() {
        return data;
    }

    public static class CouponUseRecord implements Serializable {
        private String ticketno;
        /**
         * usedt stays a String exactly as received. Nothing here parses it into a date, so
         * formatting and comparing it is left to the caller.
         */
        private String usedt;

        public String getTicketno() {
            return ticketno;
        }

        public String getUsedt() {
            return usedt;
        }
    }
}
