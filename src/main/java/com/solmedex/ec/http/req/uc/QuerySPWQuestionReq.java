package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询密保问题
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/querySpwQuestion/app", signs = {
        "appName", "version"
})
public class QuerySPWQuestionReq extends BaseRequest {
}
