/*
 * Response bean holding a single bankcardId, parsed through JsonResponseParser per @HttpResponse.
 * Because the id is an Integer, it stays null when not set.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardAddToCashResp extends BaseResponse {

    private Integer  bankcardId;

    public Integer getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(Integer bankcardId) {
        this.bankcardId = bankcardId;
    }
}
