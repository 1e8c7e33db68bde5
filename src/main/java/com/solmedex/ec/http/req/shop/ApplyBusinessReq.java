/*
 * Submits an application to become a merchant at shop/business/apply/app on the shop host, built
 * by SignParamsBuilder with appName, version and token as its signs. It carries a company name, a
 * mobile number and bizscope.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 申请成为商家
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/business/apply/app", signs = {
        "appName", "version", "token"
})
public class ApplyBusinessReq extends BaseRequest {
    private String companyName;
    // mobile is a String with no format check here, so any text, including an empty string, is
    // kept as given.
    private String mobile;
    private String bizscope;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBizscope() {
        return bizscope;
    }

    public void setBizscope(String bizscope) {
        this.bizscope = bizscope;
    }
}
