/*
 * Adds a sendid to PageBaseRequest's paging fields for the NSB_Logistics_Base_URL host's
 * template/getDeveler path, with SignParamsBuilder as builder and appName, version and token
 * listed as signs.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询配送员
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "template/getDeveler", signs = {
        "appName", "version", "token"
})
public class LogisticsGetDevelerReq extends PageBaseRequest {
    // A String rather than an int, so it is null if unset.
    private String sendid;

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }
}
