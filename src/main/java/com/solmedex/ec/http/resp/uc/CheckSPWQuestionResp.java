/*
 * Reply to a security-question check. The verdict comes back as one String in result, and this
 * class does not interpret its values.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 密保问题校验结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckSPWQuestionResp extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
