package com.solmedex.ec.http.resp.goods.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 立即购买
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsBuyResp extends BaseResponse {
}
