/*
 * Holds one page of poverty-relief orders as PovertyOrderItem rows. Paging comes from
 * PageBaseResponse, and data is null when never assigned.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.poverty.PovertyOrderItem;

import java.util.List;

/**
 * 扶贫订单，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PovertyOrderQueryResp extends PageBaseResponse {
    private List<PovertyOrderItem> data;

    public List<PovertyOrderItem> getData() {
        return data;
    }
}
