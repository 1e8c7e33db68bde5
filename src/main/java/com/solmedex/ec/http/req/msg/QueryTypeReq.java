package com.solmedex.ec.http.req.msg;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 消息类型查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_MSG_Base_URL, path = "msg/queryType/app", signs = {
        "appName", "version", "token"
})
public class QueryTypeReq extends BaseRequest {
}
