/*
 * Holds one page of a poverty household's order flow as PovertyFlowItem rows. Paging comes from
 * PageBaseResponse, and data is null when never assigned.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.poverty.PovertyFlowItem;

import java.util.List;

/**
 * 贫困户订单流水，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PovertyUserOrderFlowResp extends PageBaseResponse {
    private List<PovertyFlowItem> data;

    public List<PovertyFlowItem> getData() {
        return data;
    }
}
