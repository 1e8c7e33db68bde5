/*
 * Confirms adding a card with the pactNo of the pending binding, the SMS code and the payment
 * password.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 确认添加银行卡请求参数
 */
public class MobileConfirmBindParams extends BaseParams implements Serializable {

    /**
     * 签约单标示
     */
    private String pactNo;

    /**
     * 短信验证码
     */
    private String verifyCode;

    /**
     * 支付密码（已加密）
     */
    private String mPayPwd;

    public String getPactNo() {
        return pactNo;
    }

    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * The value is stored as handed in, so it must already be encrypted; the same value is named
     * payPassword in ConfirmSignParams and PayParams.
     */
    public void setmPayPwd(String mPayPwd) {
        this.mPayPwd = mPayPwd;
    }
}
