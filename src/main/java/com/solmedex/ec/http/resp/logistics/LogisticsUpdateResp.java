package com.solmedex.ec.http.resp.logistics;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 更新物流信息
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LogisticsUpdateResp extends BaseResponse {

}
