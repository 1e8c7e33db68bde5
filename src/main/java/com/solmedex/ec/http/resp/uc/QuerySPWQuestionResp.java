/*
 * Wraps the list of PWQuestion entries returned when querying payment-password recovery questions,
 * on top of BaseResponse, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.PWQuestion;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

// 查询找回支付密码问题列表
@HttpResponse(parser = JsonResponseParser.class)
public class QuerySPWQuestionResp extends BaseResponse {

    private List<PWQuestion> data; // 问题列表

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<PWQuestion> getData() {
        return data;
    }

    public void setData(List<PWQuestion> data) {
        this.data = data;
    }
}
