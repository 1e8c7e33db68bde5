package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 找回支付密码重新发送验证码
@HttpResponse(parser = JsonResponseParser.class)
public class FSPWReSendCodeResp extends BaseResponse {
}
