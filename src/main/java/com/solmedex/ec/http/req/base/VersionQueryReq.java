package com.solmedex.ec.http.req.base;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 版本查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_COMMON_Base_URL, path = "version/query/app", signs = {
        "appName", "version", "token"
})
public class VersionQueryReq extends BaseRequest {
}
