/*
 * Paged request to activity/goods/app/query on the goods service, signing platform and appName
 * only.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

@HttpRequest(builder = SignParamsBuilder.class,host = HttpBaseUrls.NSB_Goods_Base_URL,path = "activity/goods/app/query",signs = {
        "platform","appName"
})
public class GoodsJPTJCategoryReq extends PageBaseRequest {
}
