/*
 * Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): Alipay's app and service are absent, so a
 * payment is answered unpaid: resultStatus 6001 (cancelled by the user). Only a test's own call to
 * answerForTests changes the answer (e.g. "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    /** For tests only: the resultStatus of the next payments. */
    public static void answerForTests(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String payInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        return "resultStatus={" + status + "};memo={};result={" + ("9000".equals(status) ? payInfo : "") + "}";
    }
}
