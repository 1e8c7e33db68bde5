package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.uc.LoginResp;

/**
 * 获取用户信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserDataResp extends LoginResp {
}
