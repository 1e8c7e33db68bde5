/*
 * Adds type and state filters to PageBaseRequest's paging fields for the NSB_Logistics_Base_URL
 * host's template/query path, with SignParamsBuilder as builder and appName, version and token
 * listed as signs.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询运费模板
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "template/query", signs = {
        "appName", "version", "token"
})
public class LogisticsQueryReq extends PageBaseRequest {
    // Null when not set; nothing here restricts its values.
    private String type;
    // Set independently of type.
    private String state;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
