package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 根据分享码申请添加好友
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IMAddFriendByShareCodeResp extends BaseResponse {
}
