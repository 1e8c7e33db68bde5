/*
 * Carries one payment request from either of two card sources: a bound card named by pactNo, or a
 * card number read over NFC in bankAccountNo, with nfcPay telling which applies. Alongside these
 * go the trade number, the encrypted password, the SMS code and, for credit cards, the CVV2 and
 * expiry. The values map from PaymentType under other names: password to payPassword, bankCardNo
 * to bankAccountNo, cardValidTime to validDate, and the boolean useNfc to the text in nfcPay.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 支付请求参数
 */
public class PayParams extends BaseParams implements Serializable {

    /**
     * 签约单标示（绑卡支付）
     */
    private String pactNo;

    /**
     * 交易号
     */
    private String tradeNo;

    /**
     * 银行卡号（NFC支付）
     */
    private String bankAccountNo;

    /**
     * 支付密码（已加密）
     */
    private String payPassword;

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
    private String validDate;

    /**
     * 是否NFC支付(true/false)
     */
    private String nfcPay;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getPayPassword() {
        return payPassword;
    }

    /**
     * The password is stored unchanged, so the caller must pass the already encrypted text.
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

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * nfcPay is text, so a boolean must be converted, e.g. String.valueOf(true) gives "true";
     * nothing here checks that only the card field for the chosen mode is set.
     */
    public String getNfcPay() {
        return nfcPay;
    }

    public void setNfcPay(String nfcPay) {
        this.nfcPay = nfcPay;
    }
}
