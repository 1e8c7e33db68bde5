/*
 * Asks which banks are supported, with the card number as the only input.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 查询支持的银行请求参数（不传卡号时查询全部）
 */
public class QuerySupportBankParams extends BaseParams implements Serializable {

    /**
     * 银行卡号
     */
    private String bankAccountNo;

    /**
     * An unset number stays null; nothing here strips spaces or checks length.
     */
    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }
}
