/*
 * Declares no fields of its own; everything it holds comes from BaseResponse.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PlatformOrderCancelResp extends BaseResponse{

}
