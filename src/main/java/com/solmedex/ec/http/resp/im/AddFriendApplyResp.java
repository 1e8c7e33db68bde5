package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
*
* 申请添加好友
*/
@HttpResponse(parser = JsonResponseParser.class)
public class AddFriendApplyResp extends BaseResponse {
}
