/*
 * Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): Alipay's app and service are absent, so a
 * payment is answered unpaid: resultStatus 6001 (cancelled by the user). Only a test's own call to
 * answerForTests changes the answer (e.g. "9000", paid); a paid order is also told to the stand-in
 * backend by its out_trade_no, as Alipay's server notice tells the shop's backend.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Standin;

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
        // Returns at once and shows no payment screen; Alipay's own pay shows its payment, blocks
        // until that ends and so has to run off the main thread, which this one never needs.
        String status = resultStatus;
        Matcher order = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(payInfo);
        if ("9000".equals(status) && order.find()) {
            Standin.paid(order.group(1));
        }
        return "resultStatus={" + status + "};memo={};result={" + ("9000".equals(status) ? payInfo : "") + "}";
    }
}
