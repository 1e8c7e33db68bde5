/*
 * Holds one bonus record (date, source and amount) for the history list. It is copied once from a
 * BonusOrder or filled field by field through the setters, so later changes to the order are not
 * seen here.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v4.BonusOrder;
import com.solmedex.ec.bean.viewDojo.IbonusHistory;

/** 奖励金记录数据实现类
 *
 */
public class BonusHistory implements IbonusHistory {
    private String date;
    private String source;
    private double count;

    public BonusHistory() {
    }

    public BonusHistory(BonusOrder order) {
        this.date = order.getTradedate();
        this.source = order.getSource();
        // The amount is kept as a double, so fractional bonus amounts are preserved.
        this.count = order.getBonus();
    }

    @Override
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }
}
