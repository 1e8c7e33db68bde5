/*
 * Opens WebviewActivity by pointing a caller-built intent at it, so any extras the caller already
 * added travel with it; the two constants are shared key strings.
 */
package com.dorrafen.www.paymentcenter.navigator;

import android.content.Context;
import android.content.Intent;

import com.dorrafen.www.paymentcenter.ui.activities.WebviewActivity;

/**
 * 页面导航界面
 *
 */
public class Navigator {

    public static final String ARGS_TITLE = "title";
    public static final String ARGS_URL = "url";

    public static void forwardToWebview(Context context, Intent intent) {
        intent.setClass(context, WebviewActivity.class);
        context.startActivity(intent);
    }
}
