/*
 * Asks for the details of one trade by its tradeNo.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 查询交易请求参数
 */
public class QueryTradeInfoParams extends BaseParams implements Serializable {

    /**
     * 交易号
     */
    private String tradeNo;

    /**
     * tradeNo is sent as given, with no format check.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
