package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 账户基本信息查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/baseInfo/query/app", signs = {
        "appName", "version", "token"
})
public class AcctBaseInfoReq extends BaseRequest {
}
