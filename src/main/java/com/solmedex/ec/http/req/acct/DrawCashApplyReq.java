/*
 * Describes a withdrawal request. It sends the chosen card's id, the amount and the branch
 * location to acct/drawCash/apply/app on the account host, with the usual three signed names.
 */
package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 提现申请
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/drawCash/apply/app", signs = {
        "appName", "version", "token"
})
public class DrawCashApplyReq extends BaseRequest {
    // bankcardid and fund are primitives, so unset values read 0 and 0.0.
    private int bankcardid;
    private String branchName;
    private String city;
    // A double, so an amount such as 0.1 is held only approximately.
    private double fund;
    private String province;

    public int getBankcardid() {
        return bankcardid;
    }

    public void setBankcardid(int bankcardid) {
        this.bankcardid = bankcardid;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getFund() {
        return fund;
    }

    public void setFund(double fund) {
        this.fund = fund;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
