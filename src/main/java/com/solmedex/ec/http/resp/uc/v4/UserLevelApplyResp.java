package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 修改代理等级 时 获取当前用户的申请等级信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserLevelApplyResp extends BaseResponse {
}
