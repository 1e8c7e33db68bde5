/*
 * Paged shop search through shop/shop/search/app on the shop host. Paging comes from
 * PageBaseRequest, and this class adds citycode, code and name as filter strings.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页搜索店铺
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/shop/search/app", signs = {
        "appName", "version", "token"
})
public class ShopSearchReq extends PageBaseRequest {
    // Each filter is null until set. The class applies no trimming or emptiness check to any of
    // them.
    private String citycode;
    private String code;
    private String name;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
