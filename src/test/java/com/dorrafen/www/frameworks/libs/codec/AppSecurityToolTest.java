/*
 * Unit tests of AppSecurityTool. They sign a map with signWithKey and check a JSON reply with
 * validWithKey, each time with the key passed in and null as the second argument.
 */
package com.dorrafen.www.frameworks.libs.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The gateway's MD5 sign: the fields sorted by name as k=v joined by '&', the secret key appended,
 * lower-case hex; a reply is accepted only when its own sign matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSecurityToolTest {

    @Test
    public void fieldsAreSignedSortedWithTheKeyAppended() throws Exception {
        // A HashMap has no set order, so getting the matching sign shows the fields are sorted by
        // name before they are joined.
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "3");
        params.put("a", "1");
        params.put("b", "2");
        // md5("a=1&b=2&c=3key")
        assertEquals("dd8d083f7dafcbfdb826210b41273a44", AppSecurityTool.signWithKey(params, null, "key"));
        // Adding secretKey and file1 leaves the sign unchanged, so those fields are kept out of
        // what is signed.
        params.put("secretKey", "x");
        params.put("file1", "y");
        assertEquals("dd8d083f7dafcbfdb826210b41273a44", AppSecurityTool.signWithKey(params, null, "key"));
    }

    @Test
    public void replyIsValidOnlyWithItsOwnSign() throws Exception {
        // md5("banks=[{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"}]&count=1&resultCode=SUCCESS" + "key")
        String reply = "{\"resultCode\":\"SUCCESS\",\"count\":1,"
                + "\"banks\":[{\"bankCode\":\"ICBC\",\"bankName\":\"\\u5de5\\u5546\\u94f6\\u884c\"}],"
                + "\"sign\":\"ae7f4535603fb46d8f490a684ee932b0\"}";
        // The reply's own sign field is left out of the signed string and compared with the sign
        // computed over the other fields.
        assertTrue(AppSecurityTool.validWithKey(reply, null, "key"));
        // Changing one value or the key gives a different sign, so validWithKey returns false
        // instead of throwing.
        assertFalse(AppSecurityTool.validWithKey(reply.replace("\"count\":1", "\"count\":2"), null, "key"));
        assertFalse(AppSecurityTool.validWithKey(reply, null, "another key"));
    }
}
