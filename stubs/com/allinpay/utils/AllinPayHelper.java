/*
 * Stand-in for the Allinpay SDK (com.allinpay.utils): no Allinpay service here, so a pay task pays
 * nothing and answers the calling screen's onActivityResult (request code 1356, "result" JSON) with
 * an unpaid result. Only a test's own call to setPaidForTests makes it answer paid; a paid order is
 * also told to the stand-in backend by its orderNo, as Allinpay's server notice tells the shop's backend.
 */
package com.allinpay.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import standin.Standin;

public class AllinPayHelper {
    public static final int REQUEST_CODE = 1356;

    private static final AllinPayHelper INSTANCE = new AllinPayHelper();
    private static boolean paid;

    /** For tests only: whether the following pay tasks answer paid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public static AllinPayHelper getInstace() {
        return INSTANCE;
    }

    public void startPayTask(Activity activity, AllinpayParam param) {
        answer(activity, String.valueOf(param.amount), param.orderNo);
    }

    /** The server's signed parameters are taken as they are; the stand-in reads only the order's number. */
    public void startPayTask(Activity activity, Map params) {
        answer(activity, "", String.valueOf(params.get("orderNo")));
    }

    private void answer(final Activity activity, String amount, String orderNo) {
        final JSONObject result = new JSONObject();
        try {
            result.put("allinpay_pay_res", paid ? "allinpay_pay_success" : "allinpay_pay_cancel");
            result.put("payAmount", paid ? amount : "0");
            result.put("payTime", paid ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) : "");
            result.put("payOrderId", orderNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (paid) {
            Standin.paid(orderNo);
        }
        final int resultCode = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // There is no Allinpay screen to return from: the answer goes to the caller's onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, resultCode, new Intent().putExtra("result", result.toString()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
