/*
 * Response type for the purchase-info call; only the fields of BaseResponse are read.
 */
package com.solmedex.ec.http.resp.buy;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PurchaseInfoResp extends BaseResponse {

}
