/*
 * Partner configuration read from the server: a password-free amount, a display colour, a
 * single-payment maximum and an NFC payment setting. All of them are held as strings, and JSON
 * fields this class does not declare are ignored.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorrafen.www.frameworks.mvp.BaseResponse;

import java.io.Serializable;

/**
 * 查询商家配置信息
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class QueryPartnerConfigResponse extends BaseResponse implements Serializable{

    //免密
    private String baseAmount;
    //颜色
    private String color;
    //最大限额
    private String singleMaxAmount;

    /**
     * Has no description, and like the other fields it is a raw string, so callers must parse or
     * compare it themselves.
     */
    private String nfcPay;

    public String getBaseAmount() {
        return baseAmount;
    }

    /**
     * Amounts are strings, not numbers, so no format or range is checked here.
     */
    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSingleMaxAmount() {
        return singleMaxAmount;
    }

    public void setSingleMaxAmount(String singleMaxAmount) {
        this.singleMaxAmount = singleMaxAmount;
    }

    public String getNfcPay() {
        return nfcPay;
    }

    public void setNfcPay(String nfcPay) {
        this.nfcPay = nfcPay;
    }
}
