/*
 * Response to the server-side check of an Alipay payment result, parsed by JsonResponseParser;
 * verifyFlag holds the outcome and is false until it is set.
 */
package com.solmedex.ec.http.resp.zhifubaopay;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 支付宝，支付时，校验服务器端的支付结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PayResultVerifyResp extends BaseResponse {
    private boolean verifyFlag;

    public boolean isVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(boolean verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
