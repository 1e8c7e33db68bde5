/*
 * Paged query to goods/goodsactivity/query/app for the items of one activity, using
 * PageBaseRequest for paging and signing platform and appName.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询活动商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goodsactivity/query/app", signs = {
        "platform", "appName"
})
public class GoodsActivityReq extends PageBaseRequest {
    // Held as a String, unlike the int ids elsewhere; null when unset.
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
