/*
 * Read-only bonus trade row: the date is kept as text, and the bonus as a double amount.
 */
package com.solmedex.ec.bean.v4;

/**
 * 奖励金交易记录
 */
public class BonusOrder {
    private String tradedate; // 交易日期
    private String source; // 来源
    private double bonus; // 奖励金

    public String getTradedate() {
        return tradedate;
    }

    public String getSource() {
        return source;
    }

    public double getBonus() {
        return bonus;
    }
}
