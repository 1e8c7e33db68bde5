package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询我的收藏
 */
@HttpRequest(
        host = "http://www.shop.example",
        path = "goods/mycollect/query/app",
        builder = SignParamsBuilder.class,
        signs = {"platform", "appName"})
public class MyCollectQueryReq extends PageBaseRequest {
}
