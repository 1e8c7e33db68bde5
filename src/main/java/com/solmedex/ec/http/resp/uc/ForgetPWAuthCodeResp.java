/*
 * Holds the key returned once a forgotten-password verification code passes. It is a plain String
 * with no checks here.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 验证码校验通过后的key
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetPWAuthCodeResp extends BaseResponse {
    private String key;

    public String getKey() {
        return key;
    }
}
