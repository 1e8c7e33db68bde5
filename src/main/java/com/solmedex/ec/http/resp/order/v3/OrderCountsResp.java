/*
 * Adds a HashMap of Integer counts keyed by String to BaseResponse, read and written through one
 * getter and setter.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.HashMap;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderCountsResp extends BaseResponse {
    // order count per order state
    private HashMap<String,Integer> detail;
    public OrderCountsResp() {
    }

    /**
     * getData and setData work on the field named detail; the map is returned and stored by
     * reference, so a caller's edits show up here.
     */
    public HashMap<String, Integer> getData() {
        return detail;
    }

    public void setData(HashMap<String, Integer> data) {
        this.detail = data;
    }
}
