/*
 * Adds an id to the paging fields inherited from PageBaseRequest for the NSB_Logistics_Base_URL
 * host's templateDetail/query path. SignParamsBuilder is the builder, and appName, version and
 * token are listed as signs.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询运费模板的详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Logistics_Base_URL, path = "templateDetail/query", signs = {
        "appName", "version", "token"
})
public class DetailQueryReq extends PageBaseRequest {
    // Defaults to 0 when unset.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
