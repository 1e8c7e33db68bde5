/*
 * Asks order/order/dispathcost/app on the order host for the shipping cost of a set of goods sent
 * to one address, signed over appName and platform.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.OrderGood;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 计算订单运费
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/dispathcost/app", signs = {
        "appName", "platform"
})
public class OrderDispathCostReq extends BaseRequest {
    // Primitive int, so an address that was never set reads as 0 rather than null.
    private int addrId;
    // Stored by reference; the caller's list is not copied.
    private List<OrderGood> itemList;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public List<OrderGood> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGood> itemList) {
        this.itemList = itemList;
    }
}
