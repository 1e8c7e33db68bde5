package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/***
 * 
 * 加入IM用户
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IMAddUserResp extends BaseResponse {

}
