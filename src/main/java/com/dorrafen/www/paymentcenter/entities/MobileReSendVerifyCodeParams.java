/*
 * Request parameters for resending a verification code, naming by pact number the sign-up order
 * the code belongs to.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 重发验证码请求参数
 */
public class MobileReSendVerifyCodeParams extends BaseParams implements Serializable {
    //签约单标示
    private String pactNo;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }
}
