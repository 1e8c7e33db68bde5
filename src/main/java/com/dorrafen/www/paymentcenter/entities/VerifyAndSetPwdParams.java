/*
 * Carries the second step of a forgotten pay password: the serial number issued for that flow, the
 * SMS code and the new password, on top of the user fields of BaseUserParams.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 验证短信并重设支付密码请求参数
 */
public class VerifyAndSetPwdParams extends BaseUserParams implements Serializable {

    /**
     * 忘记密码时的流水号
     */
    private String tradeNo;

    /**
     * 短信验证码
     */
    private String verifyCode;

    /**
     * 新支付密码（已加密）
     */
    private String payPassword;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPayPassword() {
        return payPassword;
    }

    /**
     * Stores the value as given; nothing here encrypts it.
     */
    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
