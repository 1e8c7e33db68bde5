package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述	查询红包管理数据列表.
 */
@HttpRequest(path = "bonus/queryBonusOrderById",host = "https://www.shop.example/uc", builder = SignParamsBuilder.class,signs = {"appName","version"})
public class BonusOrderQueryByIdReq extends PageBaseRequest {
}
