/*
 * Sends orderSn, payWay and useWay to trade/payState/sync on the same host as OrderPayReq, with
 * token among the signed names.
 */
package com.solmedex.ec.http.req.zhifubaopay;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 支付结果同步
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NC_ALIPAY_CALLBACK_Base_URL, path = "trade/payState/sync/app", signs = {
        "appName", "version", "token"
})
public class PayStateSyncReq extends BaseRequest {
    // All three are plain Strings. Nothing here ties them to an earlier OrderPayReq, so the caller
    // must carry the order number and payment choice over itself.
    private String orderSn;
    private String payWay;
    private String useWay;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }
}
