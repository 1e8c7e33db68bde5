/*
 * Request body for unbinding a card: the user fields of BaseUserParams plus the pact number of the
 * signed card.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 解绑银行卡请求参数
 */
public class UnsignBindCardParams extends BaseUserParams implements Serializable {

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
