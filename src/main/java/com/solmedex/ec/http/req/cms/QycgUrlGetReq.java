package com.solmedex.ec.http.req.cms;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 企业采购地址查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "qycgurl/get/app", signs = {
        "appName", "version", "token"
})
public class QycgUrlGetReq extends BaseRequest {
}
