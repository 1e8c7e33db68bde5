/*
 * Has the same two fields as MallMessageSyncReq but targets mall/message/syncyi/app, so the choice
 * between the two classes alone decides the endpoint.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 同步易极付支付结果
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/message/syncyi/app", signs = {
        "appName", "version", "token"
})
public class MallMessageSyncYiReq extends BaseRequest {
    private String paySN;
    // paySN and paySourceState are held exactly as the caller passes them; either one left unset
    // stays null.
    private String paySourceState;

    public String getPaySN() {
        return paySN;
    }

    public void setPaySN(String paySN) {
        this.paySN = paySN;
    }

    public String getPaySourceState() {
        return paySourceState;
    }

    public void setPaySourceState(String paySourceState) {
        this.paySourceState = paySourceState;
    }
}
