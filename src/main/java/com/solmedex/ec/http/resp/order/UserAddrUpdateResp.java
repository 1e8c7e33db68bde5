/*
 * Subclasses BaseResponse without adding members, so all readable state comes from the parent,
 * parsed via JsonResponseParser.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserAddrUpdateResp extends BaseResponse {
    public UserAddrUpdateResp() {
        super();
    }
}
