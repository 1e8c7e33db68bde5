package com.solmedex.ec.http.resp.buy;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

//{
//    "msg": "更新上线状态成功\r\n",
//    "state": true
//}
@HttpResponse(parser = JsonResponseParser.class)
public class PurchaseChangeStateResp extends BaseResponse {

}
