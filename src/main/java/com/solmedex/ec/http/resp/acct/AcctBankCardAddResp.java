/*
 * Response bean with the same id and vcodeKey fields as AcctBankCardAdd2VCodeResp, parsed by
 * JsonResponseParser as @HttpResponse declares.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardAddResp extends BaseResponse {
    /**
     * id is a primitive int, so it defaults to 0 when never set.
     */
    private int id;
    private String vcodeKey;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVcodeKey() {
        return vcodeKey;
    }

    public void setVcodeKey(String vcodeKey) {
        this.vcodeKey = vcodeKey;
    }
}
