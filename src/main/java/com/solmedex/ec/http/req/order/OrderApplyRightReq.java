/*
 * Bundles an order number, a reason, a remark, contact details and up to three image strings for
 * the NSB_Order_Base_URL host's order/order/applyright/app path. SignParamsBuilder is the builder,
 * and appName and platform are listed as signs. Every field is a String that stays null until set,
 * and no accessor checks them.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 订单申请维权
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/applyright/app", signs = {
        "appName", "platform"
})
public class OrderApplyRightReq extends BaseRequest {
    // Spelled ordersn here, unlike orderSn in OrderCancelReq and OrderApplyPayReq.
    private String ordersn;
    private String reason;
    private String remark;
    // May be set together with linktel or on its own; neither field depends on the other.
    private String linkman;
    private String linktel;
    // Three fixed slots rather than a list, so a fourth image has no place; any slot not used
    // stays null.
    private String image1;
    private String image2;
    private String image3;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
