package com.solmedex.ec.http.resp.buy;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

//{
//    "msg": "删除采购信息成功",
//    "state": true
//}
@HttpResponse(parser = JsonResponseParser.class)
public class PurchaseDelInfoResp extends BaseResponse {

}
