/*
 * Checks that MD5Util.MD5 of "abc" gives the known digest as 32 lowercase hex digits.
 */
package com.solmedex.ec.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void digestIsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5("abc"));
    }
}
