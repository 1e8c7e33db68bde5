/*
 * Response type for a refund application that adds no fields, so only what BaseResponse holds is
 * available.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser= JsonResponseParser.class)
public class PlatformOrderRefundApplyResp extends BaseResponse {
}
