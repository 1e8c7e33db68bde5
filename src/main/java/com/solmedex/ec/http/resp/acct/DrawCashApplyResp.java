/*
 * Parsed into the reply to a cash draw request. Besides the status fields in BaseResponse, it
 * carries one String, sn.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 提现申请结果，sn为提现单号
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DrawCashApplyResp extends BaseResponse {
    private String sn;

    public String getSn() {
        return sn;
    }
}
