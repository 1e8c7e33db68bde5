/*
 * Adds no fields to BaseResponse; the annotation names JsonResponseParser as the parser that
 * builds this type.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RefundRefuseApplyResp extends BaseResponse {
    public RefundRefuseApplyResp() {
    }
}
