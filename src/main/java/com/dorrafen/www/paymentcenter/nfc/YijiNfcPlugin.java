/*
 * Connects the app to the BrivoFen NFC SDK for identity authentication. It picks credentials by
 * environment, builds and signs a JSON request, launches the SDK's PayStartActivity, and later
 * decodes the result intent. The environment name is kept in a static field and mirrored to
 * CacheManager under "r_current_env". Callers should pass onActivityResult through
 * isUseNfcCallback before reading the code, message or card number.
 */
package com.dorrafen.www.paymentcenter.nfc;

import android.app.Activity;
import android.content.Intent;

import com.brivofen.nfc.ui.PayStartActivity;
import com.brivofen.nfcstd.BrivoFen;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NFC 插件
 *
 */
public class YijiNfcPlugin {

    public static final String SNET = "snet";
    public static final String STEST = "stest";
    public static final String RELEASE = "release";

    private static String env = null;

    public static void setEnv(String env) {
        YijiNfcPlugin.env = env;
        CacheManager.getInstance().put("r_current_env", env);
    }

    public static String getEnv() {
        if (env == null) {
            // The cache is read only while env is still null; with nothing cached, snet is used,
            // which matches NfcConfig's top-level defaults.
            env = (String) CacheManager.getInstance().get("r_current_env");
            if(env == null) {
                env = SNET;
            }
        }
        return env;
    }

    /**
     * 发起身份认证
     *
     * @param mContext
     * @param orderId  系统订单号(唯一)
     * @param nonceStr 商户流水号(唯一)
     */
    public static void startAuth(Activity mContext, String orderId,
                                 String nonceStr) {
        String code = NfcConfig.CODE;
        String notifyUrl = NfcConfig.NOTIFY_URL;
        String key = NfcConfig.KEY;
        boolean mode = NfcConfig.MODE;

        // Any other env, including snet or an unknown string, keeps the top-level NfcConfig
        // values.
        if (STEST.equals(getEnv())) {
            notifyUrl = NfcConfig.Stest.NOTIFY_URL;
            code = NfcConfig.Stest.CODE;
            key = NfcConfig.Stest.KEY;
            mode = NfcConfig.Stest.MODE;
        } else if (RELEASE.equals(getEnv())) {
            notifyUrl = NfcConfig.Release.NOTIFY_URL;
            code = NfcConfig.Release.CODE;
            key = NfcConfig.Release.KEY;
            mode = NfcConfig.Release.MODE;
        }

        JSONObject jsonm = new JSONObject();
        try {
            jsonm.put("merchantCode", code);
            jsonm.put("outOrderId", orderId);
            jsonm.put("nonceStr", nonceStr);
            jsonm.put("noticeUrl", notifyUrl);

            // The sign field is added only after hashing, so it is never part of its own input.
            // The SDK is launched only if signing succeeds, and any failure is just printed.
            String signmd5Src = MD5Encrypt.signJsonStringSort(jsonm
                    .toString());
            String signmd5 = MD5Encrypt.sign(signmd5Src, key);
            jsonm.put("sign", signmd5);
            BrivoFen.genWepayPayRequestJar(mContext,
                    PayStartActivity.class, jsonm.toString(), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isUseNfcCallback(int requestCode, int resultCode, Intent data) {
        return BrivoFen.reqCod == requestCode && data != null;
    }

    public static int getResultCode(Intent data) {
        // A missing code extra defaults to 103, which getResultMessage reports as a network error.
        return data.getIntExtra("code",
                103);
    }

    public static String getResultMessage(int code) {
        String message = null;
        if (101 == code) {
            message = "认证失败";
        } else if (102 == code) {
            message = "数据异常";
        } else if (103 == code) {
            message = "网络连接错误，请重试";
        }
        // Returns null for 0 (success) and for any code outside 101 to 103.
        return message;
    }

    public static String getBankCardNo(Intent data) {
        String cardNo = null;
        try {
            String result_Data = data.getStringExtra("data");
            JSONObject myJsonObj = new JSONObject(result_Data);
            // optString gives an empty string when bankno is absent; cardNo stays null only when
            // the JSON cannot be parsed.
            cardNo = myJsonObj.optString("bankno");
        } catch (JSONException e) {
        }
        return cardNo;
    }

    public static boolean isUseNFCSuccess(int code) {
        return code == 0;
    }
}
