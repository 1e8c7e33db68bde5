/*
 * Carries a list of AddrListItem entries under dataList, the only list field here not named data.
 * The getter and setter store and return the same list reference without copying it.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class QueryAddrListResp extends BaseResponse {
    private List<AddrListItem> dataList;

    public List<AddrListItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddrListItem> dataList) {
        this.dataList = dataList;
    }
}
