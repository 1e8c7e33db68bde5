/*
 * Serializable holder for one user id, used as the list element in PovertyOrderAddReq.
 */
package com.solmedex.ec.http.req.poverty;

import java.io.Serializable;

/**
 * 扶贫订单的贫困户
 */
public class PovertyUser implements Serializable {
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
