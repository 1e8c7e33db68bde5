/*
 * Wraps the platform order list: data holds PlatformOrder items behind a getter and setter, with
 * no paging fields of its own.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.PlatformOrder;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 平台订单列表
 * */
@HttpResponse(parser= JsonResponseParser.class)
public class PlatformOrderQueryResp extends BaseResponse {
    /**
     * Null until set; the setter stores the caller's list reference without copying it.
     */
    private List<PlatformOrder> data;

    public List<PlatformOrder> getData() { return data; }

    public void setData(List<PlatformOrder> data) { this.data = data; }
}
