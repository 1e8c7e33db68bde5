/*
 * Response bean carrying only a vcodeKey string, parsed via JsonResponseParser per @HttpResponse.
 * It holds the same vcodeKey field as the bank-card add responses.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardReSendCodeResp extends BaseResponse {
    private  String vcodeKey;

    public String getVcodeKey() {
        return vcodeKey;
    }

    public void setVcodeKey(String vcodeKey) {
        this.vcodeKey = vcodeKey;
    }
}
