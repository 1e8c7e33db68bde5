/*
 * Only binds JsonResponseParser as its parser through the annotation; all readable state comes
 * from BaseResponse.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsUpdateResp extends BaseResponse {

}
