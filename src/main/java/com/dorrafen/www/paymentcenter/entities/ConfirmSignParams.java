/*
 * Carries the last step of a first signing: the pactNo of the pending signing, the payment
 * password and the SMS code, on top of what BaseUserParams holds.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 确认签约（首次绑卡并设置支付密码）请求参数
 */
public class ConfirmSignParams extends BaseUserParams implements Serializable {

    /**
     * 签约单标示
     */
    private String pactNo;

    /**
     * 支付密码（已加密）
     */
    private String payPassword;

    /**
     * 短信验证码
     */
    private String verifyCode;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

    public String getPayPassword() {
        return payPassword;
    }

    /**
     * This setter does not encrypt, so the caller must pass text that is already encrypted.
     */
    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
