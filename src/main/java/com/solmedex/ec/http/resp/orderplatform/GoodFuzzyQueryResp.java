package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 商品模糊查询
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodFuzzyQueryResp extends BaseResponse {
}
