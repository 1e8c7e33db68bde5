/*
 * Models a response whose data is an object wrapping a list of TGoodsShowCategory entries. Reading
 * the categories therefore takes getData() and then getShowCategoryList(), and either step may
 * return null when unset.
 */
package com.solmedex.ec.http.resp.goods.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.TGoodsShowCategory;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 商品展示分类查询响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsShowCategoryQueryResp extends BaseResponse {

    private GoodsShowCategoryItem data;

    public GoodsShowCategoryItem getData() {
        return data;
    }

    public void setData(GoodsShowCategoryItem data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be built as new
     * GoodsShowCategoryQueryResp.GoodsShowCategoryItem() without an enclosing response instance.
     */
    public static class GoodsShowCategoryItem {
        private List<TGoodsShowCategory> showCategoryList;

        public List<TGoodsShowCategory> getShowCategoryList() {
            return showCategoryList;
        }

        public void setShowCategoryList(List<TGoodsShowCategory> showCategoryList) {
            this.showCategoryList = showCategoryList;
        }
    }
}
