/*
 * Publishes a new membership card through shop/vipcard/add/app on the shop host, built by
 * SignParamsBuilder with appName, version and token as its signs. It has no id field, while
 * ShopUpdateVipCardReq carries the same fields plus an id for editing an existing card.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 发布会员卡
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/vipcard/add/app", signs = {
        "appName", "version", "token"
})
public class ShoperAddVipCardReq extends BaseRequest {
    private String membertcardname;
    // A boxed Float that is left null when unset. No range is enforced here.
    private Float discount;
    // The validity dates are free Strings. userange and pubstate are also taken as given, with no
    // check.
    private String startdt;
    private String enddt;
    private String userange;
    private String pubstate;

    public String getMembertcardname() {
        return membertcardname;
    }

    public void setMembertcardname(String membertcardname) {
        this.membertcardname = membertcardname;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public String getStartdt() {
        return startdt;
    }

    public void setStartdt(String startdt) {
        this.startdt = startdt;
    }

    public String getEnddt() {
        return enddt;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public String getUserange() {
        return userange;
    }

    public void setUserange(String userange) {
        this.userange = userange;
    }

    public String getPubstate() {
        return pubstate;
    }

    public void setPubstate(String pubstate) {
        this.pubstate = pubstate;
    }
}
