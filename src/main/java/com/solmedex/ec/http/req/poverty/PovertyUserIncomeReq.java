package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询贫困户收入
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/user/income/app", signs = {
        "appName", "version", "token"
})
public class PovertyUserIncomeReq extends BaseRequest {
}
