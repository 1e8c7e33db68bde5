package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 首页-->>猜你喜欢
 */
@HttpRequest(
        host = "http://www.shop.example",
        path = "goods/index/queryPersonlook/app",
        builder = SignParamsBuilder.class,
        signs = {"platform", "appName"})
public class PersonlookReq extends BaseRequest {

}
