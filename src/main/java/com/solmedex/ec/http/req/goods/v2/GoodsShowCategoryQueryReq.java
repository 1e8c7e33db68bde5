/*
 * Request for the show categories on the goods service, signing platform and appName, with no
 * fields of its own.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

@HttpRequest(builder = SignParamsBuilder.class,host = HttpBaseUrls.NSB_Goods_Base_URL,path = "goods/showCategory/query/app",signs = {
        "platform","appName"
})
public class GoodsShowCategoryQueryReq extends BaseRequest {


}
