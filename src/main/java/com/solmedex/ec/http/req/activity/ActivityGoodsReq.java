/*
 * Request that queries activity goods on the goods service. It uses PageBaseRequest and adds a
 * shop id and an activity type.
 */
package com.solmedex.ec.http.req.activity;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * Signs list appName, version and token only, so shopid and activityType are left out of signs.
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "activity/goods/query", signs = {
        "appName", "version", "token"
})
public class ActivityGoodsReq extends PageBaseRequest {
    private Integer shopid;
    private String activityType;

    public Integer getShopid() {
        return shopid;
    }

    public void setShopid(Integer shopid) {
        this.shopid = shopid;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
