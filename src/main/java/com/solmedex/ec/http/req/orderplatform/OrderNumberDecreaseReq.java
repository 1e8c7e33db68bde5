/*
 * Lowers the quantity of one cart line by one at mall/cart/decrease/app; the line is named by
 * saleid.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 购物车商品数量减一
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/cart/decrease/app", signs = {
        "appName", "version", "token"
})
public class OrderNumberDecreaseReq extends BaseRequest {
    // Integer, so null until set; OrderNumberIncreaseReq also holds a single Integer, but under
    // the name saleids.
    private Integer saleid;

    public Integer getSaleid() {
        return saleid;
    }

    public void setSaleid(Integer saleid) {
        this.saleid = saleid;
    }
}
