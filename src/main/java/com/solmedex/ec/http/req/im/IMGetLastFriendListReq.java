package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 最近联系人列表
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/lastList/app", signs = {
        "appName", "version", "token"
})
public class IMGetLastFriendListReq extends PageBaseRequest {
}
