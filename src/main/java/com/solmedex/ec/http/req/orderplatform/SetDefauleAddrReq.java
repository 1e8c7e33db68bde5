/*
 * Marks one shipping address as the default at mall/addr/setdefault/app.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 设置默认收货地址
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/addr/setdefault/app", signs = {
        "appName", "version", "token"
})
public class SetDefauleAddrReq extends BaseRequest {
    // Kept as a String, unlike the Integer addrid in DeleteAddrReq and EditAddrReq, so callers
    // convert the id to text first; null until set.
    private String addrid;

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }
}
