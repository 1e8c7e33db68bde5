package com.solmedex.ec.http.req.cms.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 首页副轮播图
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "mainsubbanner/get/mainsubbanner", signs = {
        "appName", "version", "token"
})
public class MainSubBannerGetReq extends BaseRequest {
}
