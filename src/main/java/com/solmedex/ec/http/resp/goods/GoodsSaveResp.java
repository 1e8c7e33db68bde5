/*
 * An empty subclass of BaseResponse whose annotation selects JsonResponseParser, so it exposes
 * only inherited members.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsSaveResp extends BaseResponse {

}
