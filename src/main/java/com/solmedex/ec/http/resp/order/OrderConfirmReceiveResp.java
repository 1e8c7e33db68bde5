package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 确认收货
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderConfirmReceiveResp extends BaseResponse {
}
