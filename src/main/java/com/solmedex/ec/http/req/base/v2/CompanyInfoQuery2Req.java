package com.solmedex.ec.http.req.base.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 物流公司分页查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_COMMON_Base_URL, path = "companyInfo/queryLogistics/app", signs = {
        "appName", "version", "token"
})
public class CompanyInfoQuery2Req extends PageBaseRequest {
}
