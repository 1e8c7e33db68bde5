/*
 * Carries a list of description strings typed as ArrayList rather than List, so any value set must
 * be that concrete type; the getter returns the stored list itself, or null if unset.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.ArrayList;

/**
 * 图片描述查询响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsImageDescriptResp extends BaseResponse {

    private ArrayList<String> goodsDescList;

    public ArrayList<String> getGoodsDescList() {
        return goodsDescList;
    }

    public void setGoodsDescList(ArrayList<String> goodsDescList) {
        this.goodsDescList = goodsDescList;
    }
}
