/*
 * Parsed into an identity record holding an id, a name and a cardNo.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 实名认证信息，未认证时id为空
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AcctIdAuthGetResp extends BaseResponse {
    /**
     * An Integer rather than an int, so a missing id stays null. Test getId() == null before
     * unboxing, because assigning null to an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String cardNo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }
}
