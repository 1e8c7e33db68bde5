/*
 * Declares no members, so it has only the implicit constructor and what it inherits from
 * BaseResponse.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MyCollectDeleteResp extends BaseResponse {
}
