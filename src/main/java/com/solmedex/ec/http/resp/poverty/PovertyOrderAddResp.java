/*
 * Response for an order-add call with no fields of its own. Callers see only the members of
 * BaseResponse, parsed by JsonResponseParser.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PovertyOrderAddResp extends BaseResponse {

    public PovertyOrderAddResp() {
    }

}
