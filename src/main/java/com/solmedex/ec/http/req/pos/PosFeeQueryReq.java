package com.solmedex.ec.http.req.pos;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * POS手续费查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "pos/fee/query/app", signs = {
        "appName", "version", "token"
})
public class PosFeeQueryReq extends BaseRequest {
}
