/*
 * Describes one card the user has already bound, as listed in QueryBindCardsResponse.cardList and
 * held by PaymentType and PayTradeInfo. Its pactNo is the same kind of value that the request
 * classes of this package send as pactNo, and QueryBindCardsResponse.defaultPactNo marks the
 * default card by matching one of these values.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BindCard implements Serializable {

    /**
     * 签约单标示
     */
    private String pactNo;

    /**
     * 银行编码
     */
    private String bankCode;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 卡号后四位
     */
    private String cardNo;

    /**
     * 卡类型(DEBIT_CARD/CREDIT_CARD)
     */
    private String cardType;

    /**
     * 银行预留手机号
     */
    private String mobileNo;

    /**
     * 银行图标地址
     */
    private String smallIcon;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * cardType is kept as raw text, so a check for one of the two listed kinds must compare
     * strings, e.g. "CREDIT_CARD".equals(getCardType()), which also reads a null type as not a
     * credit card.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
