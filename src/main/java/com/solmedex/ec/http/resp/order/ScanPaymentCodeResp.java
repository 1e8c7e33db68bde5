/*
 * Holds the order found by scanning a payment code, filled by JsonResponseParser as the annotation
 * names; only getters exist, so values are read-only afterwards.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 扫码得到的待支付订单
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ScanPaymentCodeResp extends BaseResponse {
    private String sn;
    private double fund;

    public String getSn() {
        return sn;
    }

    public double getFund() {
        return fund;
    }
}
