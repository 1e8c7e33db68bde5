/*
 * Checks that BankCardUtil.getBankName picks the bank by a card number's first six digits, whether
 * it is given six digits or a full number, and gives null for an unknown prefix or fewer than six
 * digits.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The bank of a card comes from the first six digits of its number.
 */
public class BankCardUtilTest {

    @Test
    public void bankIsFoundByTheFirstSixDigits() {
        assertEquals("中国工商银行", BankCardUtil.getBankName("622202"));
        assertEquals("中国建设银行", BankCardUtil.getBankName("6217001234567890123"));
    }

    @Test
    public void unknownOrShortNumbersHaveNoBank() {
        assertNull(BankCardUtil.getBankName("999999"));
        assertNull(BankCardUtil.getBankName("62220"));
    }
}
