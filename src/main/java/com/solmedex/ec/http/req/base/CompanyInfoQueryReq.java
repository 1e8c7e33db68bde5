/*
 * Sends bizCode and type to companyInfo/query/app on the common host. Both are free strings, and
 * nothing in this class limits their values. signs names appName, version and token.
 */
package com.solmedex.ec.http.req.base;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 银行等机构信息查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_COMMON_Base_URL, path = "companyInfo/query/app", signs = {
        "appName", "version", "token"
})
public class CompanyInfoQueryReq extends BaseRequest {
    private String bizCode;
    private String type;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
