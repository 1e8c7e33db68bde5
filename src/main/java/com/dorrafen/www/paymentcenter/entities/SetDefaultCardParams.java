/*
 * Makes one bound card the default by sending its pactNo, as read from BindCard.getPactNo(), along
 * with what BaseUserParams holds.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 设置默认银行卡请求参数
 */
public class SetDefaultCardParams extends BaseUserParams implements Serializable {

    /**
     * 签约单标示
     */
    private String pactNo;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }
}
