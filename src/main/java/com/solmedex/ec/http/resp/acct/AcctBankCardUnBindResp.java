/*
 * Response type with no fields of its own; it only binds BaseResponse to JsonResponseParser.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardUnBindResp extends BaseResponse {

}
