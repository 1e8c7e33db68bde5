package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询贫困户
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/user/query/app", signs = {
        "appName", "version", "token"
})
public class PovertyUserQueryReq extends PageBaseRequest {
}
