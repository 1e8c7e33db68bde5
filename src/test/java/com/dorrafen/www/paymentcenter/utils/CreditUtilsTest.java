/*
 * Checks CreditUtils.processValidDate with plain JUnit: a four-character date has its halves
 * swapped, while other lengths, empty and null come back unchanged.
 */
package com.dorrafen.www.paymentcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A credit card's valid date is typed as MMyy and sent to the gateway as yyMM.
 */
public class CreditUtilsTest {

    @Test
    public void validDateIsTurnedFromMonthYearToYearMonth() {
        // "1225" is month 12 and year 25, so the two-character halves swap to "25" + "12".
        assertEquals("2512", CreditUtils.processValidDate("1225"));
    }

    @Test
    public void validDateOfAnotherLengthIsLeftAsTyped() {
        assertEquals("125", CreditUtils.processValidDate("125"));
        assertEquals("", CreditUtils.processValidDate(""));
        assertNull(CreditUtils.processValidDate(null));
    }
}
