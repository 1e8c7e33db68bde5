/*
 * Sends a type plus its own page and rows values to the NSB_MSG_Base_URL host's
 * msg/queryByType/app path. It extends BaseRequest rather than PageBaseRequest and lists appName,
 * version and token as signs.
 */
package com.solmedex.ec.http.req.msg;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按类型分页查询消息，page/rows为字符串
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_MSG_Base_URL, path = "msg/queryByType/app", signs = {
        "appName", "version", "token"
})
public class QueryMsgByTypeReq extends BaseRequest {
    // Stored as a String such as "1"; no parsing or range check happens here.
    private String page;
    // The row count, also kept as an unchecked String.
    private String rows;
    // Null if unset.
    private String type;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
