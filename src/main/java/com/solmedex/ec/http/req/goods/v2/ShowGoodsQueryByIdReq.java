/*
 * Paged request for the goods in one show category on the goods service, selected by showGoodsId
 * and categoryCode.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.IBaseRequest;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * showGoodsId is listed in signs together with platform and appName, but categoryCode is not
 * listed.
 */
@HttpRequest(builder = SignParamsBuilder.class,host = HttpBaseUrls.NSB_Goods_Base_URL,path = "goods/showCategory/queryGoodsByShowId/app",signs = {
        "platform","appName","showGoodsId"
})
public class ShowGoodsQueryByIdReq extends PageBaseRequest implements IBaseRequest{
    private String showGoodsId;
    // Null unless a caller sets it.
    private String categoryCode ;

    public String getShowGoodsId() {
        return showGoodsId;
    }

    public void setShowGoodsId(String showGoodsId) {
        this.showGoodsId = showGoodsId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
