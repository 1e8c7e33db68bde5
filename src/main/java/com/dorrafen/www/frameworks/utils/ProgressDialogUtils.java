package com.dorrafen.www.frameworks.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

public class ProgressDialogUtils {

    /**
     * Weak keys let a dropped Context be collected together with its dialog entry.
     */
    private static WeakHashMap<Context, ProgressDialog> dialogs = new WeakHashMap<Context, ProgressDialog>();

    public synchronized static void showSpinner(Context ctx, String msg) {

        // One dialog per Context; msg is applied only when that dialog is first created, and later
        // calls keep the old message.
        ProgressDialog mProgressDialog = dialogs.get(ctx);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(msg);
            dialogs.put(ctx, mProgressDialog);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses but keeps the map entry, so the next showSpinner reuses the same dialog.
     */
    public synchronized static void dismissSpinner(Context ctx) {
        if (ctx != null && dialogs.containsKey(ctx)) {
            ProgressDialog mProgressDialog = dialogs.get(ctx);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
}
