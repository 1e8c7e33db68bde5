package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述	用户会员等级信息查询
 */
@HttpRequest(path = "user/query/queryuserlevelById",host = "https://www.shop.example/uc", builder = SignParamsBuilder.class,signs = {"appName","version"})
public class UserDataReq extends BaseRequest {
}
