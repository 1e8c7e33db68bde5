/*
 * Changes the quantity of a cart line through order/shopcart/changenum/app on the order host,
 * signed over appName and platform.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改购物车商品数量
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/shopcart/changenum/app", signs = {
        "appName", "platform"
})
public class ShopCartChangeNumReq extends BaseRequest {
    // id and num are primitive ints, so unset values read as 0; changeType is a free string, and
    // nothing here limits which values it may take.
    private int id;
    private int num;
    private String changeType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }
}
