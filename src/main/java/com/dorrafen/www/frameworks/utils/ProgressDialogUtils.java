/*
 * Keeps at most one indeterminate spinner per Context. The map holds the Context weakly and the
 * dialog through a WeakReference, so an entry disappears once its Context is collected. A dialog
 * whose reference has been cleared is rebuilt on the next show. Both methods are synchronized on
 * the class, so a show and a dismiss never run at the same time.
 */
package com.dorrafen.www.frameworks.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ProgressDialogUtils {

    private static WeakHashMap<Context, WeakReference<ProgressDialog>> dialogs = new WeakHashMap<Context, WeakReference<ProgressDialog>>();

    public synchronized static void showSpinner(Context ctx, String msg) {

        WeakReference<ProgressDialog> ref = dialogs.get(ctx);
        ProgressDialog mProgressDialog = ref != null ? ref.get() : null;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setIndeterminate(true);
            // The message is set only when a dialog is built, so a reused dialog keeps its first
            // message and ignores msg.
            mProgressDialog.setMessage(msg);
            dialogs.put(ctx, new WeakReference<ProgressDialog>(mProgressDialog));
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses but keeps the map entry, so the next showSpinner reuses the same dialog while it is still held.
     */
    public synchronized static void dismissSpinner(Context ctx) {
        if (ctx != null && dialogs.containsKey(ctx)) {
            WeakReference<ProgressDialog> ref = dialogs.get(ctx);
            ProgressDialog mProgressDialog = ref != null ? ref.get() : null;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
}
