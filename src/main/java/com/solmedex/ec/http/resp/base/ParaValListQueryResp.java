/*
 * Holds parameter values grouped in a map, where each key leads to a list of ParaValItem entries
 * defined in ParaValQueryResp.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;
import java.util.Map;

@HttpResponse(parser = JsonResponseParser.class)
public class ParaValListQueryResp extends BaseResponse {
    /**
     * ParaValItem is a non-static inner class, so every item here is tied to some ParaValQueryResp
     * instance.
     */
    private Map<String, List<ParaValQueryResp.ParaValItem>> data;

    public Map<String, List<ParaValQueryResp.ParaValItem>> getData() {
        return data;
    }

    public void setData(Map<String, List<ParaValQueryResp.ParaValItem>> data) {
        this.data = data;
    }
}
