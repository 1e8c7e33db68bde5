/*
 * Returns the total income of poverty households as the double count, which reads 0 when never
 * assigned.
 */
package com.solmedex.ec.http.resp.poverty;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 贫困户收入合计
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PovertyUserIncomeResp extends BaseResponse {
    private double count;

    public double getCount() {
        return count;
    }
}
