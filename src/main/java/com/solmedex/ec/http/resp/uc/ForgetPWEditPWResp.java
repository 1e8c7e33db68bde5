package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 修改新密码请求
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetPWEditPWResp extends BaseResponse {
}
