/*
 * Encrypts a string with DES into uppercase hex. Builds a signature by sorting parameters by name,
 * joining them, and hashing the joined text with MD5Util.
 */
package com.solmedex.ec.utils;

import com.solmedex.ec.security.MD5Util;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * POS 后台接口的加密与签名
 */
public class DESMD5Utils {

    /**
     * DES 加密（ECB，PKCS5 填充，密钥取 UTF-8 的前 8 个字节），结果为大写十六进制
     */
    public static String doDESEncode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses the first 8 key bytes and throws if there are fewer. That failure,
            // like any other here, reaches the caller as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two hex digits. PKCS5 always adds 1 to 8 padding bytes, so 5
                // bytes of data make one 8-byte block, which is 16 hex characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名：参数按名称排序，拼成 name=value&name=value 后取 MD5
     */
    public static String dsigndispost(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String.compareTo, so "B" sorts before "a", and {b=2, a=1} becomes
        // "a=1&b=2". A null key throws, and a null value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5Util.MD5(sb.toString());
    }
}
