/*
 * Hashes a string with MD5 into a hex string.
 */
package com.solmedex.ec.security;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255, and %02x pads it to two digits. For
                // example, byte 0x0a prints as 0a, so the output is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked digest and encoding exceptions are rethrown as IllegalStateException. So is
            // the NullPointerException from a null str.
            throw new IllegalStateException(e);
        }
    }
}
