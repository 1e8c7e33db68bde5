/*
 * Requests goods/index/menuinfosecond/app with one id, signed over platform and appName via
 * SignParamsBuilder.
 */
package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 商城二级类别
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/index/menuinfosecond/app", signs = {
        "platform", "appName"
})
public class MenuInfoSecondReq extends BaseRequest {
    // Primitive int, 0 if setId is skipped.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
