/*
 * One entry of a quota query, appended through CommonQueryIntegrateQuotaParams.addOrderInfo.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 额度查询的订单信息
 */
public class OrderInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 操作类型
     */
    private String operation;

    /**
     * 金额
     */
    private String amount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount is text, not a number, so the caller chooses its format and nothing here parses or
     * checks it; operation is likewise free text.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
