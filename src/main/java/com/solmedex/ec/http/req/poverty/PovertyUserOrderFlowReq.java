/*
 * Paged query of order flow records at poverty/user/orderflow/app on the order host. Paging comes
 * from PageBaseRequest, and this class adds a payState filter and a begin and end date.
 */
package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询贫困户订单流水
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/user/orderflow/app", signs = {
        "appName", "version", "token"
})
public class PovertyUserOrderFlowReq extends PageBaseRequest {
    private String payState;
    // begDt and endDt are free Strings. The class neither parses them nor checks that begDt comes
    // before endDt.
    private String begDt;
    private String endDt;

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getBegDt() {
        return begDt;
    }

    public void setBegDt(String begDt) {
        this.begDt = begDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }
}
