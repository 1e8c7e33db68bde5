/*
 * Applies for a refund at mall/platformorder/refundapply/app with a merged order number, a reason
 * text and the list of RefundGood entries to refund.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.RefundGood;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 订单商品申请退款
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/platformorder/refundapply/app", signs = {
        "appName", "version", "token"
})
public class PlatformOrderRefundApplyReq extends BaseRequest {
    private String mergeordersn;
    private String reason;
    // Null until set; setItems keeps the caller's list itself, so entries added afterwards stay in
    // the request. The list is not among the signed names.
    private List<RefundGood> items;

    public String getMergeordersn() {
        return mergeordersn;
    }

    public void setMergeordersn(String mergeordersn) {
        this.mergeordersn = mergeordersn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<RefundGood> getItems() {
        return items;
    }

    public void setItems(List<RefundGood> items) {
        this.items = items;
    }
}
