package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 首页主要类别
 */
@HttpRequest(
        host = "http://www.shop.example",
        path = "goods/index/menuOne/app",
        builder = SignParamsBuilder.class,
        signs = {"platform", "appName"})
public class IndexMenuOneReq extends BaseRequest {
}
