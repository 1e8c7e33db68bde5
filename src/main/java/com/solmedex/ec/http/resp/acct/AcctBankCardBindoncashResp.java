/*
 * Response bean whose data list reuses the item type nested in AcctBankCardQueryResp, so both
 * responses share one bank-card item shape. JsonResponseParser is named as its parser.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardBindoncashResp extends BaseResponse {

    /**
     * The list is null until set, and getData returns the stored list itself rather than a copy.
     */
    private List<AcctBankCardQueryResp.AcctBankCardItem> data;

    public List<AcctBankCardQueryResp.AcctBankCardItem> getData() {
        return data;
    }

    public void setData(List<AcctBankCardQueryResp.AcctBankCardItem> data) {
        this.data = data;
    }
}
