/*
 * Adds a state string and two int identifiers to BaseResponse, each exposed through a plain getter
 * and setter that store and return the value unchanged.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MyCollectStateResp extends BaseResponse {
    private String state;
    /**
     * Both int ids read 0 until set, so 0 cannot be told apart from an absent id, while state
     * stays null instead.
     */
    private int goodsId;
    private int collectId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
