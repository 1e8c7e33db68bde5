/*
 * Checks the NumberFormatUtils formats: two decimals rounded half up from doubles, strings and
 * BigDecimals, the yuan sign on money, trailing zeros dropped in the soft format, and digits-only
 * mobile numbers.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Amounts show with two decimals, rounded half up; money carries the yuan sign.
 */
public class NumberFormatUtilsTest {

    @Test
    public void amountsAreRoundedHalfUpToTwoDecimals() {
        assertEquals("12.35", NumberFormatUtils.NumberFormat(12.345));
        // As a double, 2.675 lies just below 2.675, so the expected 2.68 rules out rounding the
        // raw binary value half up.
        assertEquals("2.68", NumberFormatUtils.NumberFormat(2.675));
        assertEquals("3.00", NumberFormatUtils.NumberFormat(3));
        assertEquals("0.00", NumberFormatUtils.NumberFormat("0"));
        assertEquals("37.50", NumberFormatUtils.NumberFormat("37.5"));
    }

    @Test
    public void moneyCarriesTheYuanSign() {
        assertEquals("\uffe512.50", NumberFormatUtils.MoneyFormat(12.5));
        // 100.005 rounds half up to 100.01.
        assertEquals("\uffe5100.01", NumberFormatUtils.MoneyFormat(new BigDecimal("100.005")));
    }

    @Test
    public void softFormatDropsTrailingZeros() {
        assertEquals("12.5", NumberFormatUtils.NumberSoftFormat(12.50));
        assertEquals("8", NumberFormatUtils.NumberSoftFormat(8.0));
        // 0.985 rounds to 0.99 first; only zeros left at the end would then be dropped.
        assertEquals("0.99", NumberFormatUtils.NumberSoftFormat(0.985));
    }

    @Test
    public void mobileKeepsDigitsWithoutCountryCode() {
        // The +86 prefix and the separators are removed, and only the eleven digits stay.
        assertEquals("13812345678", NumberFormatUtils.getMobile("+86 138-1234-5678"));
        assertEquals("13812345678", NumberFormatUtils.getMobile("138 1234 5678"));
    }
}
