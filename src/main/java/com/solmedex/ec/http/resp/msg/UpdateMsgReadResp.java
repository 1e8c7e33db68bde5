package com.solmedex.ec.http.resp.msg;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 更新消息已读
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UpdateMsgReadResp extends BaseResponse {

}
