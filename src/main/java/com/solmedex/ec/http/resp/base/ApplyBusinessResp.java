/*
 * Response type for the apply-business call, read by JsonResponseParser with no fields beyond
 * BaseResponse.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ApplyBusinessResp extends BaseResponse {
}
