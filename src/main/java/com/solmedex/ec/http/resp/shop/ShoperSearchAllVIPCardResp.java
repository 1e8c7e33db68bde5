/*
 * Paged list of all member cards of a shop. It reuses UserMyVIPCardResp.CardItem, so this list and
 * the user's own card list share one item type.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.shop.UserMyVIPCardResp;

import java.util.List;

/**
 * 店铺的会员卡，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShoperSearchAllVIPCardResp extends PageBaseResponse {
    private List<UserMyVIPCardResp.CardItem> data;

    public List<UserMyVIPCardResp.CardItem> getData() {
        return data;
    }
}
