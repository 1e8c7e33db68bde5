package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述	会员申请请求.
 */

@HttpRequest(path = "user/edituser/apply/userlevel",host = "https://www.shop.example/uc", builder = SignParamsBuilder.class,signs = {"appName","version"})
public class UserLevelApplyReq extends BaseRequest {
}
