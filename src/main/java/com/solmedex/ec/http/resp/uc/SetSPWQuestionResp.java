package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 设置找回支付密码问题
@HttpResponse(parser = JsonResponseParser.class)
public class SetSPWQuestionResp extends BaseResponse {
}
