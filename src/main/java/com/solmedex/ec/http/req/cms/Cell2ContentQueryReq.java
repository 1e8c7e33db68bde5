/*
 * Requests cell2content/query/app on the CMS host for one page, identified by pageCode, built by
 * SignParamsBuilder with appName, version and token as signs.
 */
package com.solmedex.ec.http.req.cms;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 页面单元内容查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "cell2content/query/app", signs = {
        "appName", "version", "token"
})
public class Cell2ContentQueryReq extends BaseRequest {
    // A String, so it is null until setPageCode is called.
    private String pageCode;

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
}
