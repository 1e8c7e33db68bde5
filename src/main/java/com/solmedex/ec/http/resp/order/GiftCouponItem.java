/*
 * Holds one gift card: card number, amount, start and end strings, two int status fields and a
 * remark.
 */
package com.solmedex.ec.http.resp.order;

import java.io.Serializable;

/**
 * 一张礼品卡
 */
public class GiftCouponItem implements Serializable {
    private String cardNo;
    private double amount;
    private String begDT;
    private String endDT;
    /**
     * isUse and useState are separate ints that read 0 when absent; this class does not compare
     * them.
     */
    private int isUse;
    private int useState;
    private String remark;

    public String getCardNo() {
        return cardNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getBegDT() {
        return begDT;
    }

    public String getEndDT() {
        return endDT;
    }

    public int getIsUse() {
        return isUse;
    }

    public int getUseState() {
        return useState;
    }

    public String getRemark() {
        return remark;
    }
}
