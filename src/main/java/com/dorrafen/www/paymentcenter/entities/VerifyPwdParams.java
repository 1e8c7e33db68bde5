/*
 * Request parameters for checking a payment password, identifying the user by partner user ID.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 检验支付密码请求参数
 */

public class VerifyPwdParams extends BaseParams implements Serializable ,Cloneable{

    /**
     * 合作伙伴用户ID
     */
    private String partnerUserId;
    //支付密码
    private String payPassword;

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    /**
     * Made public so callers can copy the parameters, with the copy made by the superclass clone.
     * The String fields cannot change, so sharing them between copies does no harm.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
