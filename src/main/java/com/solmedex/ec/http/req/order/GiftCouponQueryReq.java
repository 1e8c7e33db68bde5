/*
 * Sends an int param and a list of GoodIdItem entries to the NSB_Order_Base_URL host's
 * order/giftcoupon/query/app path. Unlike the IM requests, its annotation lists only appName and
 * platform as signs.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.GoodIdItem;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 查询商品可用的礼品卡
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/giftcoupon/query/app", signs = {
        "appName", "platform"
})
public class GiftCouponQueryReq extends BaseRequest {
    // Primitive int, 0 unless set.
    private int param;
    // The caller's list is kept by reference, and it is null if never set.
    private List<GoodIdItem> goodsIds;

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public List<GoodIdItem> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<GoodIdItem> goodsIds) {
        this.goodsIds = goodsIds;
    }
}
