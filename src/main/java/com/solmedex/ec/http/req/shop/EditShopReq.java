package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询店铺资料
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/shop/edit/app", signs = {
        "appName", "version", "token"
})
public class EditShopReq extends BaseRequest {
}
