/*
 * Describes the request that adds a withdrawal card. It sends the bank, card number, branch,
 * province, city and phone to acct/bankcard/addToCash/app on the account host. As with the other
 * account requests, signs names only appName, version and token.
 */
package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 添加提现银行卡
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/bankcard/addToCash/app", signs = {
        "appName", "version", "token"
})
public class AcctBankCardAddToCashReq extends BaseRequest {
    private String bankCode;
    private String bankName;
    private String bankcardNo;
    // branchName, province and city use the same names that DrawCashApplyReq carries.
    private String branchName;
    private String city;
    private String mobile;
    private String province;
    // Reads 0 when never set, because an int cannot be null.
    private int userAuthId;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }

    public void setBankcardNo(String bankcardNo) {
        this.bankcardNo = bankcardNo;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(int userAuthId) {
        this.userAuthId = userAuthId;
    }
}
