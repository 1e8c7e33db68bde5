/*
 * Response holding the refreshed payment QR code string, with the common fields coming from
 * BaseResponse.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 刷新后的收款二维码
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderUpdateQCodeResp extends BaseResponse {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
