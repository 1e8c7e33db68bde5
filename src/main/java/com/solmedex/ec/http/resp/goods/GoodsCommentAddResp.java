/*
 * Adds no fields, so a reply parsed by the annotated JsonResponseParser exposes only
 * BaseResponse's members.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsCommentAddResp extends BaseResponse {

}
