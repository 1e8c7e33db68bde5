package com.solmedex.ec.http.resp.wechat;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 绑定第三方系统用户
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindThirdUserResp extends BaseResponse {

}
