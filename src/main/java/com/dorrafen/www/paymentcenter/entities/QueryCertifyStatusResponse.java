/*
 * Returns a user's verification rank and review status; unknown JSON properties are ignored.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 查询实名认证状态响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryCertifyStatusResponse extends BaseResponse implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 认证等级(3及以上为已认证)
     */
    private Integer certifyRank;

    /**
     * 认证状态(I:审核中，R:未通过)
     */
    private String certifyStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * certifyRank is an Integer and stays null when the response omits it, so a test such as rank
     * >= 3 must check for null first, or unboxing throws NullPointerException.
     */
    public Integer getCertifyRank() {
        return certifyRank;
    }

    public String getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }
}
