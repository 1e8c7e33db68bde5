package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询可提现的已绑银行卡
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/bankcard/bindOnCash/app", signs = {
        "appName", "version", "token"
})
public class AcctBankCardBindoncashReq extends BaseRequest {
}
