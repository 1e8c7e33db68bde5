/*
 * Tests NumberUtils.compare on amount strings. It compares numeric value regardless of trailing
 * zeros, returns exactly -1, 0 or 1, and rejects a null amount.
 */
package com.dorrafen.www.frameworks.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Amounts are strings; the payment compares a trade's amount with the partner's single-payment limit
 * and with the amount from which an SMS code is asked for.
 */
public class NumberUtilsTest {

    @Test
    public void amountsCompareByValue() {
        // The amounts are equal even though they are written with different numbers of decimals.
        assertEquals(0, NumberUtils.compare("100.00", "100"));
        assertEquals(1, NumberUtils.compare("50000.01", "50000.00"));
        assertEquals(-1, NumberUtils.compare("999.99", "1000.00"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingAmountIsRejected() {
        // A null amount throws instead of being compared.
        NumberUtils.compare(null, "100");
    }
}
