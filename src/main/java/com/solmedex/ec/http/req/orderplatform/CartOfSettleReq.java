/*
 * Asks mall/cart/settle/app for settlement figures on the cart rows named by carids. Only appName,
 * version and token are in the signs list.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 购物车结算信息
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/cart/settle/app", signs = {
        "appName", "version", "token"
})
public class CartOfSettleReq extends BaseRequest {
    // Null until setCarids runs; the stored array is the caller's own, so changing it afterwards
    // changes what this request holds.
    private int[] carids;

    public int[] getCarids() {
        return carids;
    }

    public void setCarids(int[] carids) {
        this.carids = carids;
    }
}
