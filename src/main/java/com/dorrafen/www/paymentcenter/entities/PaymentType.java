/*
 * Holds the payment method the user picked plus the credentials entered for it. A false useNfc
 * points to bindCard and a true one to bankCardNo; both may be set at once, and nothing here
 * clears one when the other is chosen. All values are stored and returned unchanged.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 支付方式：绑定的银行卡或NFC读取的银行卡
 */
public class PaymentType implements Serializable {

    /**
     * 银行卡
     */
    private BindCard bindCard;

    /**
     * 是否NFC支付
     */
    private boolean useNfc;

    /**
     * NFC读取的卡号
     */
    private String bankCardNo;

    /**
     * 支付密码（已加密）
     */
    private String password;

    /**
     * 短信验证码
     */
    private String verifyCode;

    /**
     * 信用卡CVV2
     */
    private String cvv2;

    /**
     * 信用卡有效期(yyMM)
     */
    private String cardValidTime;

    public BindCard getBindCard() {
        return bindCard;
    }

    public void setBindCard(BindCard bindCard) {
        this.bindCard = bindCard;
    }

    /**
     * useNfc is a primitive boolean, so an instance on which it was never set reads false and is
     * treated as a bound-card payment.
     */
    public boolean isUseNfc() {
        return useNfc;
    }

    public void setUseNfc(boolean useNfc) {
        this.useNfc = useNfc;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    /**
     * cardValidTime and password hold what PayParams calls validDate and payPassword.
     */
    public String getCardValidTime() {
        return cardValidTime;
    }

    public void setCardValidTime(String cardValidTime) {
        this.cardValidTime = cardValidTime;
    }
}
