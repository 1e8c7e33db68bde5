package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

// 修改支付密码
@HttpResponse(parser = JsonResponseParser.class)
public class SPWEditResp extends BaseResponse {
}
