package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 绑定类
@HttpResponse(parser = JsonResponseParser.class)
public class UserBindInfoResp extends BaseResponse {
}
