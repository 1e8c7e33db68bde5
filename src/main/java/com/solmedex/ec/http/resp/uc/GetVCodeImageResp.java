package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 获取图片验证码
@HttpResponse(parser = JsonResponseParser.class)
public class GetVCodeImageResp extends BaseResponse {
}
