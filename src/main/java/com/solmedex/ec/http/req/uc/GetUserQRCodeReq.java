package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 我的二维码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/getQRCode/app", signs = {
        "appName", "version"
})
public class GetUserQRCodeReq extends BaseRequest {
}
