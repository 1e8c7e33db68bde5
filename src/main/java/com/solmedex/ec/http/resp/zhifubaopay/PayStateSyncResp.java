package com.solmedex.ec.http.resp.zhifubaopay;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 支付状态同步
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PayStateSyncResp extends BaseResponse {
}
