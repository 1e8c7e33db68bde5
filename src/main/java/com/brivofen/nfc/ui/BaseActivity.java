/*
 * Abstract activity base that hides the title bar, builds its helpers in initialize during
 * onCreate, and reports pause and resume to the ActivityLifecycleTracker singleton. It offers one
 * reusable loading dialog plus toast and alert helpers. The tracker and dialog exist only after
 * initialize has run, so a subclass overriding initialize must call super or onPause will fail on
 * a null tracker.
 */
package com.brivofen.nfc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import com.brivofen.nfc.ui.widget.LoadingDialog2;
import com.brivofen.nfc.util.ActivityLifecycleTracker;

/**
 * activity基类
 */
public abstract class BaseActivity extends Activity {

    protected ActivityLifecycleTracker tracker;
    protected Context activityContext;


    /**
     * Never changed in this class, so onPause and onResume always report to the tracker.
     */
    private boolean trackingEnabled = true;

    private LoadingDialog2 loadingDialog;

    protected AlertDialog alertDialog;

    protected final void dismissLoading() {
        // Does nothing unless the dialog exists and is showing, so repeated calls have no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化组件
     */
    protected void initialize(Bundle savedInstanceState) {
        tracker = ActivityLifecycleTracker.getInstance();
        PreferenceManager.getDefaultSharedPreferences(getApplication());
        loadingDialog = new LoadingDialog2(this);
    }

    /**
     * 显示消息
     *
     * @param msg 消息内容
     */
    protected final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载中
     *
     */
    protected final void showLoading(String message, Boolean cancel) {
        // Reuses the single dialog created in initialize, so calling this before onCreate fails;
        // cancel is unboxed, so a null Boolean also throws.
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancel);
        loadingDialog.show();
    }

    /**
     * 关闭显示消息
     */
    protected final void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            alertDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;
        // Has to come before any content is set, so it runs before initialize and before a
        // subclass's own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trackingEnabled) { //暂停
            tracker.activityPaused(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackingEnabled) {
            tracker.activityResumed(this);
        }
    }
}
