/*
 * Checks the BeanValidateUtil checks that the forms run: whole-text pattern matching, names of two
 * to eight Chinese characters, and ID numbers with their check digit.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks that the forms run before they send anything.
 */
public class BeanValidateUtilTest {

    /**
     * Two or three prefix digits plus eight more make eleven; for example, 13812345678 matches
     * 13[0-9] on "138" and \d{8} on the rest.
     */
    private static final String MOBILE = "^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$";

    @Test
    public void wholeTextMustMatchThePattern() {
        assertTrue(BeanValidateUtil.matcher("13812345678", MOBILE));
        assertFalse(BeanValidateUtil.matcher("12012345678", MOBILE));
        // Twelve digits fail because $ anchors the end of the match.
        assertFalse(BeanValidateUtil.matcher("138123456789", MOBILE));
        // A null text gives false instead of an exception.
        assertFalse(BeanValidateUtil.matcher(null, MOBILE));
    }

    @Test
    public void nameIsTwoToEightChineseCharacters() {
        assertTrue(BeanValidateUtil.matcher("张三", 2, 8));
        assertFalse(BeanValidateUtil.matcher("张", 2, 8));
        assertFalse(BeanValidateUtil.matcher("Zhang San", 2, 8));
        assertFalse(BeanValidateUtil.matcher("一二三四五六七八九", 2, 8));
    }

    @Test
    public void idNumberNeedsItsCheckDigit() {
        assertTrue(BeanValidateUtil.validateIdNo("11010519491231002X"));
        assertTrue(BeanValidateUtil.validateIdNo("11010519491231002x"));
        assertTrue(BeanValidateUtil.validateIdNo("110101199003074477"));
        // Only the last digit differs from the valid number above, so the check digit alone
        // decides the result.
        assertFalse(BeanValidateUtil.validateIdNo("110101199003074478"));
        assertFalse(BeanValidateUtil.validateIdNo("11010119900307447"));
    }
}
