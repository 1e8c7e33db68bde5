/*
 * Response for adding a bank card, carrying the pact number from the reply. JSON fields this class
 * does not declare are ignored during deserialization.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorrafen.www.frameworks.mvp.BaseResponse;

import java.io.Serializable;

/**
 * 添加银行卡
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileAddBankCardResponse  extends BaseResponse implements Serializable{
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
