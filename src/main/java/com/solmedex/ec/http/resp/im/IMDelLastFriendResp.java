package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/***
 *
 * 删除会话
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IMDelLastFriendResp extends BaseResponse {

}
