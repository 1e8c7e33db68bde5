/*
 * Forwards xutils download events to a DownloadCallback2 and turns byte counts into a whole
 * percentage. The caller stores the request's Cancelable with setCancelable so that cancel can
 * stop the download later.
 */
package com.solmedex.ec.http.callback;

import com.app.xutils.common.Callback;

import java.io.File;

/**
 * 类名称：DownloadCallback
 * 类描述：文件下载回调，把进度（百分比）和结果转给DownloadCallback2
 */
public class DownloadCallback implements Callback.ProgressCallback<File> {
    private DownloadCallback2 callback2;
    private Callback.Cancelable cancelable;

    public DownloadCallback(DownloadCallback2 callback2) {
        this.callback2 = callback2;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public void cancel() {
        // Until setCancelable is called, cancel does nothing.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // A total of 0 or less means the size is unknown, so no progress is sent and the division
        // by zero is avoided.
        if (total > 0) {
            // Multiplies before dividing, in long: 500 of 2000 bytes gives 50000 / 2000 = 25.
            callback2.callbackProgress((int) (current * 100 / total));
        }
    }

    @Override
    public void onSuccess(File result) {
        callback2.callbackFileSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // ex is not passed on, so the listener only learns that the download failed.
        callback2.callbackFileError();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        callback2.callbackFileCancelled();
    }

    @Override
    public void onFinished() {
        callback2.callbackFileFinished();
    }

    public interface DownloadCallback2 {
        void callbackProgress(int i);

        void callbackFileSuccess(File file);

        void callbackFileError();

        void callbackFileCancelled();

        void callbackFileFinished();
    }
}
