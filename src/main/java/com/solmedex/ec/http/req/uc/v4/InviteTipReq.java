package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述 推广提成明细
 */
@HttpRequest(path = "user/query/queryreffanli", host = "https://www.shop.example/uc", builder = SignParamsBuilder.class, signs = {"appName", "version"})
public class InviteTipReq extends BaseRequest {
}
