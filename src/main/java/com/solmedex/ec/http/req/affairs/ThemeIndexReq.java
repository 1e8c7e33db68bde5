/*
 * Request for the theme index on the CMS service; signs list appName and platform, not token.
 */
package com.solmedex.ec.http.req.affairs;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_CMS_Base_URL, path = "theme/themeIndex/app", signs = {
        "appName", "platform"
})
public class ThemeIndexReq extends BaseRequest {
}
