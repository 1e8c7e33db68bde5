/*
 * Removes a favourite by its id through goods/mycollect/delete/app on the order host, signed over
 * appName and platform; the id is an Integer, so it stays null rather than 0 when unset.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 取消我的收藏
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "goods/mycollect/delete/app", signs = {
        "appName", "platform"
})
public class MyCollectDeleteReq extends BaseRequest {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
