/*
 * Holds one page of a user's BonusOrder records, pairing the paging fields of PageBaseResponse
 * with a data list, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v4.BonusOrder;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

/**
 * 个人订单信息列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BonusOrderQueryByIdResp extends PageBaseResponse {

    private List<BonusOrder> data; // 订单数据列表

    /**
     * Returns the list as stored, null until set.
     */
    public List<BonusOrder> getData() {
        return data;
    }

    public void setData(List<BonusOrder> data) {
        this.data = data;
    }
}
