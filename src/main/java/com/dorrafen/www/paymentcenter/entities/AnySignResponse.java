/*
 * Carries the pact number that identifies the sign-up order for any-sign requests. JSON fields
 * this class does not declare are skipped when it is deserialized.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorrafen.www.frameworks.mvp.BaseResponse;

import java.io.Serializable;

/**
 * 任意签约
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class AnySignResponse extends BaseResponse implements Serializable {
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
