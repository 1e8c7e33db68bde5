/*
 * Wraps a POS trade query response whose data is a list of PosItem, built by JsonResponseParser.
 * data is null until the parser sets it, so check it before iterating.
 */
package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.PosItem;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class POSTradeQueryResp extends BaseResponse {

    private List<PosItem> data;

    public List<PosItem> getData() {
        return data;
    }

    public void setData(List<PosItem> data) {
        this.data = data;
    }
}
