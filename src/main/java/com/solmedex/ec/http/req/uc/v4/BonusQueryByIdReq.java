package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述 查询最后一笔红包充值记录的可赠送余额
 */
@HttpRequest(path = "bonus/queryBonusById", host = "https://www.shop.example/uc", builder = SignParamsBuilder.class, signs = {"appName", "version"})
public class BonusQueryByIdReq extends BaseRequest {
}
