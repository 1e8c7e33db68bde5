package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询全部城市
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/city/queryall/app", signs = {
        "appName", "version", "token"
})
public class CityInfoAllReq extends BaseRequest {
}
