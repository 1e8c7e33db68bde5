package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 优惠券交易
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TradeConponResp extends BaseResponse {
}
