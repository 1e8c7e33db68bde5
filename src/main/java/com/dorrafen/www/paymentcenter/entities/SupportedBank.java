/*
 * Carries one bank that the payment center accepts: its card type, its per-payment and per-day
 * limits and its icon address; being Serializable, an instance can be put into a Bundle or an
 * Intent extra.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 支持的银行
 */
public class SupportedBank implements Serializable {

    /**
     * 银行编码
     */
    private String bankCode;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 卡类型(DEBIT_CARD/CREDIT_CARD)
     */
    private String cardType;

    /**
     * 单笔限额
     */
    private String singleMaxAmount;

    /**
     * 单日限额
     */
    private String dailyMaxAmount;

    /**
     * 银行图标地址
     */
    private String smallIcon;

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

    /**
     * The card type is compared as text, and nothing here limits it to the two values named on the
     * field.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Limits are plain text with no unit or format enforced here, so a caller must parse them
     * before comparing them with an amount.
     */
    public String getSingleMaxAmount() {
        return singleMaxAmount;
    }

    public void setSingleMaxAmount(String singleMaxAmount) {
        this.singleMaxAmount = singleMaxAmount;
    }

    public String getDailyMaxAmount() {
        return dailyMaxAmount;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
