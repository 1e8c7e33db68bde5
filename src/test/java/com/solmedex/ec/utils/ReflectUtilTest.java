/*
 * Checks that ReflectUtil.invokeGetMethod reads a named field through its getter, and gives null
 * when no getter exists.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The request signer reads each signed field through its getter.
 */
public class ReflectUtilTest {

    public static class Req {
        public String getAppName() {
            return "EC";
        }

        public String getType() {
            return "1";
        }
    }

    @Test
    public void fieldIsReadThroughItsGetter() {
        assertEquals("EC", ReflectUtil.invokeGetMethod(new Req(), "appName"));
        // The trailing space in "type " still finds getType, so the name is trimmed.
        assertEquals("1", ReflectUtil.invokeGetMethod(new Req(), "type "));
    }

    @Test
    public void fieldWithoutGetterGivesNull() {
        assertNull(ReflectUtil.invokeGetMethod(new Req(), "token"));
    }
}
