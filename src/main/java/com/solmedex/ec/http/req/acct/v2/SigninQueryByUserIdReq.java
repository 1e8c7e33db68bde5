/*
 * Request that queries sign-in information on the user center service, adding no fields beyond
 * BaseRequest.
 */
package com.solmedex.ec.http.req.acct.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * Path signin/signinInfo/app on the UC base URL; signs lists appName, version and token.
 */
@HttpRequest(builder = SignParamsBuilder.class,host = HttpBaseUrls.NSB_UC_Base_URL,path = "signin/signinInfo/app",signs = {
        "appName","version","token"
})
public class SigninQueryByUserIdReq extends BaseRequest {
}
