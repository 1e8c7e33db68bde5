package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述 朋友邀请码和交易码
 */
@HttpRequest(path = "user/query/queryrefCodeById", host = "https://www.shop.example/uc", builder = SignParamsBuilder.class, signs = {"appName", "version"})
public class InviteShareInfoReq extends BaseRequest {
}
