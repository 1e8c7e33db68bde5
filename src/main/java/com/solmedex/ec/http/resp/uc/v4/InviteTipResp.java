/*
 * Carries one invitation text string on top of BaseResponse, read through getFanlitext, with
 * JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 邀请文字
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InviteTipResp extends BaseResponse {

    private String fanlitext; // 邀请文字

    /**
     * Returns null until the field is set.
     */
    public String getFanlitext() {
        return fanlitext;
    }

    public void setFanlitext(String fanlitext) {
        this.fanlitext = fanlitext;
    }
}
