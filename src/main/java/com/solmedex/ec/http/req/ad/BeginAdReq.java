/*
 * Request for the start banner from the CMS service, with signs listing appName, version and
 * token.
 */
package com.solmedex.ec.http.req.ad;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "beginbanner/get/beginbanner", signs = {
        "appName", "version", "token"
})
public class BeginAdReq extends BaseRequest {
}
