package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 退出登录
@HttpResponse(parser = JsonResponseParser.class)
public class LogoutResp extends BaseResponse {
}
