/*
 * Names one template by id for the NSB_Logistics_Base_URL host's template/del path, with
 * SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 删除运费模板
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "template/del", signs = {
        "appName", "version", "token"
})
public class LogisticsDelReq extends BaseRequest {
    // Reads 0 when unset.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
