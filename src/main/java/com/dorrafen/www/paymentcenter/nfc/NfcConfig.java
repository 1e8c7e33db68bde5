/*
 * Holds the NFC authentication settings (notify URL, merchant code, signing key and mode flag) for
 * each of three environments. YijiNfcPlugin.startAuth uses Stest or Release for those environments
 * and falls back to the top-level fields for anything else.
 */
package com.dorrafen.www.paymentcenter.nfc;

/**
 * NFC配置
 *
 */
public class NfcConfig {

    /**
     * These four fields are not final and start as copies of Snet, so they form the default set
     * and could be reassigned before startAuth reads them.
     */
    public static String NOTIFY_URL = Snet.NOTIFY_URL;
    public static String CODE = Snet.CODE;
    public static String KEY = Snet.KEY;
    public static boolean MODE = Snet.MODE;

    public static class Snet {
        public static final String NOTIFY_URL = "https://notify-test.example/zlinepay/notice.html";
        public static final String CODE = "YOUR_MERCHANT_CODE";
        public static final String KEY = "YOUR_MERCHANT_KEY";
        public static final boolean MODE = true;
    }

    public static class Stest {
        public static final String NOTIFY_URL = "https://notify-test.example/zlinepay/notice.html";
        public static final String CODE = "YOUR_MERCHANT_CODE";
        public static final String KEY = "YOUR_MERCHANT_KEY";
        public static final boolean MODE = true;
    }

    public static class Release {
        public static final String NOTIFY_URL = "https://notify.example/zlinepay/notice.html";
        public static final String CODE = "YOUR_MERCHANT_CODE";
        public static final String KEY = "YOUR_MERCHANT_KEY";
        public static final boolean MODE = true;
    }

}
