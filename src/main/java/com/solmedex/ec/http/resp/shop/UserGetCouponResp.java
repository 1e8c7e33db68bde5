/*
 * Tells the HTTP layer to parse this reply with JsonResponseParser; it adds nothing to the fields
 * of BaseResponse.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserGetCouponResp extends BaseResponse {

}
