/*
 * Downloads an install package to a given file path while showing a horizontal progress dialog,
 * then hands the finished file to AppUtil.installApk. The constructor shows the dialog at once,
 * and startDownload must be called afterwards to begin the request. Progress, error and finish
 * events from DownloadCallback then update or close the dialog.
 */
package com.solmedex.ec.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.xutils.common.Callback;
import com.app.xutils.http.RequestParams;
import com.app.xutils.x;
import com.solmedex.ec.http.callback.DownloadCallback;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.ToastUtils;

import java.io.File;

/**
 * 版本更新下载
 */

public class VersionDownloadDialog {
    private Context context;
    private ProgressDialog progressDialog;
    private String url;
    private String filePath;
    /**
     * Null until startDownload runs, which is why the Cancel button checks it.
     */
    private DownloadCallback callback;
    public VersionDownloadDialog(Context context, String url, String filePath) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;

        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setTitle("下载安装包");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancel before startDownload only dismisses the dialog; after it, callback.cancel() is
        // called first.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.cancel();
                }
                VersionDownloadDialog.this.progressDialog.dismiss();
            }
        });
        // The back key and outside taps cannot close the dialog, so Cancel, an error or a finish
        // event are the only ways it closes.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void startDownload() {
        callback = new DownloadCallback(dpCallback);

        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);//设置断点续传
        params.setSaveFilePath(filePath);
        params.setCancelFast(true);
        params.setAutoResume(true);
        Callback.Cancelable cancelable = x.http().get(params, callback);
        // The request handle is stored on callback right after the request starts; the dialog
        // keeps no other reference to the request.
        callback.setCancelable(cancelable);
    }

    private DownloadCallback.DownloadCallback2 dpCallback = new DownloadCallback.DownloadCallback2() {
        @Override
        public void callbackProgress(int i) {
            // Progress goes straight to setProgress, and the dialog's max is never changed from
            // its default.
            progressDialog.setProgress(i);
        }

        @Override
        public void callbackFileSuccess(File file) {
            // This callback does not dismiss the dialog; only the error and finished callbacks do.
            AppUtil.installApk(context, file);
        }

        @Override
        public void callbackFileError() {
            // Shows the error and closes the dialog so the user is not left with a stuck progress
            // bar.
            ToastUtils.show(context, "下载错误");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void callbackFileCancelled() {

        }

        @Override
        public void callbackFileFinished() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };
}
