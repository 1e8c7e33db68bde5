package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/***
 * 
 * 申请维权
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderApplyRightResp extends BaseResponse {
	
}
