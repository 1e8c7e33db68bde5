/*
 * Returns the id of the newly added delivery address; id is an Integer, so it reads null when
 * never assigned.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 新增的收货地址id
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserAddrAddResp extends BaseResponse {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
