/*
 * Holds one page of poverty households as PovertyUserItem rows. Paging comes from
 * PageBaseResponse; data is null when never assigned, so check it before iterating.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.poverty.PovertyUserItem;

import java.util.List;

/**
 * 贫困户，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PovertyUserQueryResp extends PageBaseResponse {
    private List<PovertyUserItem> data;

    public List<PovertyUserItem> getData() {
        return data;
    }
}
