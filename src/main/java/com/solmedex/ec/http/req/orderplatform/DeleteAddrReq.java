/*
 * Names the shipping address to remove at mall/addr/delete/app through the single addrid field.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 删除收货地址
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/addr/delete/app", signs = {
        "appName", "version", "token"
})
public class DeleteAddrReq extends BaseRequest {
    // Boxed Integer, so it stays null rather than 0 until setAddrid is called.
    private Integer addrid;

    public Integer getAddrid() {
        return addrid;
    }

    public void setAddrid(Integer addrid) {
        this.addrid = addrid;
    }
}
