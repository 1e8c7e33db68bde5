/*
 * Encrypts a payment password through AesUtils using the first 16 characters of the plugin's
 * configured secret key. Empty or null input gives an empty string without reading the key, and a
 * key that is null or shorter than 16 characters throws IllegalStateException.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.text.TextUtils;

import com.dorrafen.www.frameworks.libs.codec.aes.AesUtils;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;

public class PasswordUtils {
    public static String entryPassword(String password){
        String targetPassword = "";
        if(TextUtils.isEmpty(password)){
            targetPassword = "";
        }else{
            String tempSecretKey = YijiPayPlugin.getSecretKey();
            if(tempSecretKey == null || tempSecretKey.length() < 16){
                throw new IllegalStateException("未设置secretKey");
            }
            tempSecretKey = tempSecretKey.substring(0, 16);
            targetPassword = AesUtils.aes(tempSecretKey, password);
        }
        return targetPassword;
    }
}
