/*
 * Carries the user ID for a real-name status query.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 查询实名认证状态请求参数
 */
public class QueryCertifyStatusParams extends BaseParams implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
