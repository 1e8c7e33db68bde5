/*
 * Parsed into three Strings: sendcomcode, sendorderno and detail.
 */
package com.solmedex.ec.http.resp.acct.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 订单物流信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LogisticsDetailResp extends BaseResponse {
    private String sendcomcode;
    private String sendorderno;
    /**
     * Kept as one raw String. Any structure inside it is left for the caller to parse.
     */
    private String detail;

    public String getSendcomcode() {
        return sendcomcode;
    }

    public String getSendorderno() {
        return sendorderno;
    }

    public String getDetail() {
        return detail;
    }
}
