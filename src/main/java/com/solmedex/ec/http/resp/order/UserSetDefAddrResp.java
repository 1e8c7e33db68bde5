/*
 * Holds nothing beyond BaseResponse; the empty constructor implicitly calls the parent's
 * no-argument constructor first.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserSetDefAddrResp extends BaseResponse {
    public UserSetDefAddrResp() {
    }
}
