/*
 * Request parameters that add a partner user ID to the shared base parameters and that can be
 * copied.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 基础用户请求参数
 */

public class BaseUserParams extends BaseParams implements Serializable,Cloneable {

    /**
     * 合作伙伴用户ID
     */
    private String partnerUserId;

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    /**
     * Made public so callers can copy the parameters; the copy itself comes from the superclass
     * clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
