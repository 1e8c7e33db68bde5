/*
 * Checks the POS helpers in DESMD5Utils: the DES encoding must decrypt back to the plain user
 * name, and the sign must not depend on the order in which parameters were added.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The POS requests: DES-encrypted user names and an MD5 sign over the sorted parameters.
 */
public class DESMD5UtilsTest {

    @Test
    public void desEncodingDecryptsBackWithTheKey() throws Exception {
        String hex = DESMD5Utils.doDESEncode("13800000000", "DES_KEY_PLACEHOLDER");
        // PKCS5 pads the 11 bytes of the name to one 16-byte block pair, which gives 32 hex
        // characters.
        assertEquals(32, hex.length());

        // Turns each pair of hex characters back into one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES keys are eight bytes, so decryption uses the first eight bytes of the key string
        // given to doDESEncode.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("DES_KEY_".getBytes("UTF-8"), "DES"));
        assertEquals("13800000000", new String(cipher.doFinal(bytes), "UTF-8"));
    }

    @Test
    public void signIsMd5OfSortedParameters() {
        Map<String, String> params = new HashMap<String, String>();
        // b is put before a; the sign is computed over the sorted parameters, so this order does
        // not change it.
        params.put("b", "2");
        params.put("a", "1");
        assertEquals("ed04c91cf6f6ab5a01a31c0295c5da34", DESMD5Utils.dsigndispost(params));
    }
}
