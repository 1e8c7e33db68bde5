/*
 * Result of confirming a payment; it adds the pay state as a string to BaseResponse.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderConfirmPayResp extends BaseResponse {

    /**
     * Kept as text, so callers compare it as a string and check it for null.
     */
    private String payState;

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

}
