/*
 * Holds a trade and the card used for it, together with the password, SMS code, CVV2 and expiry,
 * which match the like-named fields of PayParams. The setters keep the references they are given,
 * so a TradeInfoResponse or BindCard placed here is shared with any other holder.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 支付密码界面返回的支付信息
 */
public class PayTradeInfo implements Serializable {

    /**
     * 交易信息
     */
    private TradeInfoResponse tradeInfo;

    /**
     * 支付所用银行卡
     */
    private BindCard bindCard;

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

    public TradeInfoResponse getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeInfoResponse tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * Returns the same object that was set, not a copy, so changing it also changes the card
     * wherever else it is held.
     */
    public BindCard getBindCard() {
        return bindCard;
    }

    public void setBindCard(BindCard bindCard) {
        this.bindCard = bindCard;
    }

    public String getPayPassword() {
        return payPassword;
    }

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
}
