/*
 * Parsed into a String status and an int datenum.
 */
package com.solmedex.ec.http.resp.acct.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 签到信息，status为"1"表示已签到，datenum为连续签到天数
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SigninQueryByUserIdResp extends BaseResponse {
    private String status;
    /**
     * An int, so a missing value reads 0, the same as a real 0.
     */
    private int datenum;

    public String getStatus() {
        return status;
    }

    public int getDatenum() {
        return datenum;
    }
}
