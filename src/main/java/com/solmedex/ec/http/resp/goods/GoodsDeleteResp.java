/*
 * Declares nothing beyond BaseResponse; the annotation hands parsing of the reply to
 * JsonResponseParser.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsDeleteResp extends BaseResponse {

}
