/*
 * Declares a response parsed from JSON by JsonResponseParser, carrying only the fields inherited
 * from BaseResponse.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShopUpdateVipCardResp extends BaseResponse {

}
