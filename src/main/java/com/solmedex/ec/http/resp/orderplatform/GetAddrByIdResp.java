/*
 * Wraps one AddrListItem in data next to the inherited BaseResponse fields; data stays null unless
 * the parser or setData fills it.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 通过ID获取地址信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetAddrByIdResp extends BaseResponse {

    private AddrListItem data;

    public AddrListItem getData() {
        return data;
    }

    public void setData(AddrListItem data) {
        this.data = data;
    }
}
