/*
 * Requests an SMS code for the given mobile number, tied to a trade or operation by tradeNo.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 获取短信验证码请求参数
 */
public class GetVerifyCodeParams extends BaseParams implements Serializable {

    /**
     * 交易号或流水号
     */
    private String tradeNo;

    /**
     * 手机号
     */
    private String mobileNo;

    /**
     * tradeNo holds either a trade number or an operation serial number, and the class does not
     * tell them apart.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
