/*
 * Sends a list of OrderGood entries, the same element type that OrderDispathCostReq uses, to
 * order/user/applyorder/app on the order host, signed over appName and platform.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.OrderGood;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 按商品申请下单，返回按店铺分组的订单数据
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/user/applyorder/app", signs = {
        "appName", "platform"
})
public class UserApplyOrderReq extends BaseRequest {
    // The setter stores the caller's list itself, so later changes to that list show up in this
    // request.
    private List<OrderGood> itemList;

    public List<OrderGood> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGood> itemList) {
        this.itemList = itemList;
    }
}
