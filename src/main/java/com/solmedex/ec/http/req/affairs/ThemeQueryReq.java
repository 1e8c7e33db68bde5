/*
 * Queries themes from the CMS host at theme/query/app by an int id, which reads 0 when never set.
 * signs names appName and platform.
 */
package com.solmedex.ec.http.req.affairs;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 主题列表查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "theme/query/app", signs = {
        "appName", "platform"
})
public class ThemeQueryReq extends BaseRequest {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
