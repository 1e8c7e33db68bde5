/*
 * Describes the request that starts binding a card. The card, bank, holder and phone values go to
 * acct/bankcard/add2VCode/app on the account host. Only appName, version and token from the base
 * class are named in signs; the card fields are not. Nothing in this class checks the values.
 */
package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 绑定银行卡并发送验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/bankcard/add2VCode/app", signs = {
        "appName", "version", "token"
})
public class AcctBankCardAdd2VCodeReq extends BaseRequest {
    // These fields are plain strings with no format rules in this class, so an empty or null value
    // is held as given.
    private String bankCode;
    private String bankName;
    private String bankcardNo;
    private String cardNo;
    private String mobile;
    private String name;
    // An int, so it reads 0 when never set.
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(int userAuthId) {
        this.userAuthId = userAuthId;
    }
}
