/*
 * Carries the reply to a code check in the payment-password recovery flow, adding two strings,
 * isIdAuth and key, to BaseResponse, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 找回支付密码验证验证码
@HttpResponse(parser = JsonResponseParser.class)
public class FSPWCheckCodeResp extends BaseResponse {
    /**
     * Kept as text, not a boolean; both fields stay null until set.
     */
    private String isIdAuth; // 是否认证
    private String key;  // Key 值

    public String getIsIdAuth() {
        return isIdAuth;
    }

    public void setIsIdAuth(String isIdAuth) {
        this.isIdAuth = isIdAuth;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
