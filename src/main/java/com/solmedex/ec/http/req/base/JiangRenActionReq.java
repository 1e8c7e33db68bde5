package com.solmedex.ec.http.req.base;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 匠人活动查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_COMMON_Base_URL, path = "jiangRenAction/query/app", signs = {
        "appName", "version", "token"
})
public class JiangRenActionReq extends BaseRequest {
}
