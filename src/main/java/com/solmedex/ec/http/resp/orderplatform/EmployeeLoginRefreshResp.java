package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 刷新登录信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class EmployeeLoginRefreshResp extends BaseResponse {

}
