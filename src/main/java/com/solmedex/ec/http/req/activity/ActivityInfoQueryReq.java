/*
 * Request that queries activity information on the goods service, using PageBaseRequest and an
 * allow flag.
 */
package com.solmedex.ec.http.req.activity;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "activity/activity/query", signs = {
        "appName", "version", "token"
})
public class ActivityInfoQueryReq extends PageBaseRequest {
    // Starts as "1", so the flag is sent with that value unless a caller changes it.
    private String allow = "1";

    public String getAllow() {
        return allow;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }

}
