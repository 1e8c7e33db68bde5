/*
 * Requests cellinfo/get/app on the CMS host for the slot named by cellCode, with appName, version
 * and token as the listed signs.
 */
package com.solmedex.ec.http.req.cms;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 广告位信息查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "cellinfo/get/app", signs = {
        "appName", "version", "token"
})
public class CellInfoGetReq extends BaseRequest {
    // Null until setCellCode runs.
    private String cellCode;

    public String getCellCode() {
        return cellCode;
    }

    public void setCellCode(String cellCode) {
        this.cellCode = cellCode;
    }
}
