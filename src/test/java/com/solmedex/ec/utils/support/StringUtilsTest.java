/*
 * Fixes by example three StringUtils checks: passwords of 6 to 16 letters or digits, digits-only
 * strings (where empty and null fail), and names masked with one star for each inner character.
 */
package com.solmedex.ec.utils.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(StringUtils.isPasswordStrength("123456"));
        assertTrue(StringUtils.isPasswordStrength("abc12345XYZ"));
        assertFalse(StringUtils.isPasswordStrength("12345"));
        // Seventeen digits, one past the upper bound.
        assertFalse(StringUtils.isPasswordStrength("12345678901234567"));
        assertFalse(StringUtils.isPasswordStrength("abc 1234"));
    }

    @Test
    public void numericMeansDigitsOnly() {
        assertTrue(StringUtils.isNumeric("1500000000000"));
        assertFalse(StringUtils.isNumeric("12.5"));
        assertFalse(StringUtils.isNumeric(""));
        assertFalse(StringUtils.isNumeric(null));
    }

    @Test
    public void secretNameKeepsFirstAndLastCharacter() {
        assertEquals("张*丰", StringUtils.doSecret("张三丰"));
        // With two characters there is no inner one, so the last character is starred instead.
        assertEquals("张*", StringUtils.doSecret("张三"));
        assertEquals("a***e", StringUtils.doSecret("abcde"));
    }
}
