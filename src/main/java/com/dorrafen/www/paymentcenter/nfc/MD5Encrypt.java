/*
 * signJsonStringSort builds the signing text from a JSON request and sign hashes a text with a
 * key; they are separate calls, and the first does no hashing.
 */
package com.dorrafen.www.paymentcenter.nfc;

import com.dorrafen.www.frameworks.libs.codec.md5.Md5Util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * NFC认证请求的签名：参数按名称排序拼成k=v&k=v，连同密钥取MD5
 */
public class MD5Encrypt {

    public static String signJsonStringSort(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        List<String> keys = new ArrayList<String>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        // Natural String order, so uppercase keys sort before lowercase ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = object.optString(key);
            // Empty values are left out: {"b":"2","a":"1","c":""} gives a=1&b=2.
            if (value.length() > 0) {
                sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Hashes src followed by &key= and the key as UTF-8, so "a=1&b=2" with key k hashes
     * "a=1&b=2&key=k".
     */
    public static String sign(String src, String key) throws Exception {
        return Md5Util.md5String(src + "&key=" + key, "utf-8");
    }
}
