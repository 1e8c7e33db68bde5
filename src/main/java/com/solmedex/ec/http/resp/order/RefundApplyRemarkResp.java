package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 退款申请备注响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RefundApplyRemarkResp extends BaseResponse {

}
