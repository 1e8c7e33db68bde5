/*
 * Turns bytes into lowercase hex, two chars per byte, high nibble first.
 */
package com.dorrafen.www.frameworks.libs.codec.md5;

/**
 * 字节转小写十六进制字符
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking drops sign extension: byte 0xAF gives 0xA here and 0xF below, so the pair is
            // "af".
            out[i * 2] = DIGITS[(data[i] >>> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }
}
