/*
 * Contributes no fields, leaving only BaseResponse state for code that reads this parsed response.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ApplyBusinessResp extends BaseResponse {
    public ApplyBusinessResp() {
    }

}
