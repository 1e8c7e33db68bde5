/*
 * Carries the identity check for a forgotten payment password: the operation's tradeNo, the card's
 * pactNo, and the holder's name, certificate number and bank-registered mobile. Unlike the signing
 * requests, it extends BaseParams, not BaseUserParams, so every identity value must be set here
 * explicitly.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 忘记支付密码（验证身份）请求参数
 */
public class ForgetPwdParams extends BaseParams implements Serializable {

    /**
     * 本次操作流水号
     */
    private String tradeNo;

    /**
     * 签约单标示
     */
    private String pactNo;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 银行预留手机号
     */
    private String mobileNo;

    /**
     * tradeNo names this one operation; GetVerifyCodeParams also carries a tradeNo.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * mobileNo is the number registered with the bank, the same kind of value as
     * BindCard.mobileNo, not a free contact number.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
