/*
 * Response type for sending an order, with no fields beyond BaseResponse, parsed by
 * JsonResponseParser.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderSendResp extends BaseResponse {

}
