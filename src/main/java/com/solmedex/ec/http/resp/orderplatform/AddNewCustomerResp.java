/*
 * Adds no fields to BaseResponse, so callers read only the inherited fields once
 * JsonResponseParser fills it.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AddNewCustomerResp extends BaseResponse {
}
