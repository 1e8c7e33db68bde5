/*
 * Switches the current city through shop/city/change/app on the shop host, built by
 * SignParamsBuilder with appName, version and token as its signs.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 切换城市
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/city/change/app", signs = {
        "appName", "version", "token"
})
public class CityChangeReq extends BaseRequest {
    // cityCode and cityName are set separately. Nothing here checks that they name the same city.
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
