/*
 * Carries a leavecount number and a mark string next to the BaseResponse fields.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MallAddAddrResp extends BaseResponse {
    /**
     * Primitive int, so an absent leavecount reads as 0, while an absent mark reads as null.
     */
    int leavecount;
    String mark;

    public int getLeavecount() {
        return leavecount;
    }

    public void setLeavecount(int leavecount) {
        this.leavecount = leavecount;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
