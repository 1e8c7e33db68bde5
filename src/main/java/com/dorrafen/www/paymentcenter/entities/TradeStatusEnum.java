/*
 * Enumerates the states a trade can be in, each with a status string and a Chinese description.
 */
package com.dorrafen.www.paymentcenter.entities;

/**
 * 交易状态
 */
public enum TradeStatusEnum {
    /**
     * The deduction and deposit-back states come as a waiting state followed by success or failure
     * outcomes.
     */
    WAIT_BUYER_PAY("WAIT_BUYER_PAY", "等待买家支付"),
    DEDUCT_APPLY("DEDUCT_APPLY", "代扣申请"),
    WAIT_DEDUCT_NOTIFY("WAIT_DEDUCT_NOTIFY", "等待代扣通知"),
    DEDUCT_FAIL("DEDUCT_FAIL", "代扣失败"),
    TRADE_PAY("TRADE_PAY", "交易付款"),
    TRADE_PAY_FAIL("TRADE_PAY_FAIL", "付款失败"),
    WAIT_DEPOSIT_BACK_NOTIFY("WAIT_DEPOSIT_BACK_NOTIFY", "等待充退通知"),
    DEPOSIT_BACK_SUCCESS("DEPOSIT_BACK_SUCCESS", "充退成功"),
    DEPOSIT_BACK_FAIL("DEPOSIT_BACK_FAIL", "充退失败"),
    TRADE_FINISHED("TRADE_FINISHED", "交易完成"),
    TRADE_CLOSED("TRADE_CLOSED", "交易已关闭");
    private String status;
    private String message;

    private TradeStatusEnum(String status,String message) {
        this.status = status;
        this.message = message;
    }
    /**
     * For every constant the status string equals the constant's name. For example, TRADE_CLOSED
     * gives "TRADE_CLOSED", the same as name().
     */
    public String getStatus() {
        return status;
    }
    public String getMessage() {
        return this.message;
    }

}
