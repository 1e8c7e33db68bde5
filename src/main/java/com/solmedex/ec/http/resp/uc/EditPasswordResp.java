package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 密码修改接口
@HttpResponse(parser = JsonResponseParser.class)
public class EditPasswordResp extends BaseResponse {
}
