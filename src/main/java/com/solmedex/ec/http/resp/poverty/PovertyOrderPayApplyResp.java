/*
 * Response for a pay-apply call whose only added field is paySn, read through getPaySn. It stays
 * null until JsonResponseParser sets it.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser= JsonResponseParser.class)
public class PovertyOrderPayApplyResp extends BaseResponse {
    private String paySn;

    public PovertyOrderPayApplyResp(){}

    public String getPaySn() {
        return paySn;
    }

    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }
}
