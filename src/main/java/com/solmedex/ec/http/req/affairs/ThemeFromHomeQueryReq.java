/*
 * Queries themes for the home page from the CMS host by code. Unlike the account requests, signs
 * names appName and platform, not version or token.
 */
package com.solmedex.ec.http.req.affairs;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 首页入口的主题列表查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "theme/queryFromHome/app", signs = {
        "appName", "platform"
})
public class ThemeFromHomeQueryReq extends BaseRequest {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
