/*
 * Response type for the activity apply-add call, read as JSON; it adds nothing to its
 * BaseResponse.
 */
package com.solmedex.ec.http.resp.activity;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.dorrafen.www.frameworks.mvp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ActivityApplyAddResp extends BaseResponse {
}
