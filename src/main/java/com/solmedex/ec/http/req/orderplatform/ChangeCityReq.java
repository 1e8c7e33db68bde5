/*
 * Holds the province, city and county chosen for a city switch, plus a mark value, for
 * mall/city/change/app. None of the four fields is among the signed names.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 切换城市
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/city/change/app", signs = {
        "appName", "version", "token"
})
public class ChangeCityReq extends BaseRequest {
    // All four start null; each setter stores its argument as given, with no trimming or
    // validation.
    private String province;
    private String city;
    private String county;
    // mark is passed through untouched, and this class gives it no meaning.
    private String mark;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
