/*
 * Adds a card for a user who is already verified, so unlike AnySignParams it sends only the card
 * data and the bank-registered mobile, with no identity details.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 已实名用户添加银行卡请求参数
 */
public class MobileAddBankCardParams extends BaseUserParams implements Serializable {

    /**
     * 银行预留手机号
     */
    private String mobileNo;

    /**
     * 银行卡号
     */
    private String bankAccountNo;

    /**
     * 信用卡CVV2
     */
    private String cvv2;

    /**
     * 信用卡有效期(yyMM)
     */
    private String validDate;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    /**
     * cvv2 and validDate apply only to credit cards; nothing here checks the card type, and for a
     * debit card they stay null unless set.
     */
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
}
