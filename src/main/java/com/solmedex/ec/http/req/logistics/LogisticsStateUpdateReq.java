/*
 * Pairs a template id with a new state for the NSB_Logistics_Base_URL host's template/stateUpdate
 * path, with SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改运费模板的状态
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "template/stateUpdate", signs = {
        "appName", "version", "token"
})
public class LogisticsStateUpdateReq extends BaseRequest {
    // Primitive int, 0 until set.
    private int id;
    // A plain String; no set of allowed values is enforced here.
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
