/*
 * Runs the launch-time version check for the app's channel and reports through the single
 * UpdateCallback given to setUpdateCallback. That callback must be set before any init call, since
 * every path calls it. Each path ends in onUpdated, and only the paths that find no new version
 * call onNoUpdate first.
 */
package com.solmedex.ec.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.VersionQueryReq;
import com.solmedex.ec.http.resp.base.VersionQueryResp;
import com.solmedex.ec.view.DialogManager;

/**
 * 按渠道检查新版本。LOCAL 渠道用应用自己的版本接口（VersionQueryReq）检查；
 * 应用商店渠道（百度、小米、应用宝、360）这里没有商店，回调报告没有新版本。
 * 检查（与更新）结束时回调 onUpdated，启动页据此继续。
 */
public class AutoUpdateManager {

    private static final AutoUpdateManager instance = new AutoUpdateManager();

    private UpdateCallback updateCallback;

    public interface UpdateCallback {
        /** 没有新版本 */
        void onNoUpdate();

        /** 开始更新之前 */
        void onBeforeUpdate();

        /** 检查（与更新）结束 */
        void onUpdated();
    }

    private AutoUpdateManager() {
    }

    public static AutoUpdateManager getInstance() {
        return instance;
    }

    public void setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    /**
     * 没有新版本（或检查失败）时即回调 onUpdated；有新版本时在 context 上弹出更新对话框，
     * 用户选择（以后再说或立即更新）之后才回调，对话框因而一直留到用户选择
     */
    public void initLocalUpdate(final Context context) {
        HttpUtil.post(new VersionQueryReq(), new HttpBaseCallback<VersionQueryResp>() {
            @Override
            public void onSuccess(VersionQueryResp result) {
                // "1".equals keeps a null isnew from throwing, and a new version counts only when
                // processHttpError also returns true.
                if (HttpErrorUtil.processHttpError(result) && "1".equals(result.getIsnew())) {
                    Dialog dialog = DialogManager.getInstall().showVersion(context, result.getVersion(),
                            result.getUrl(), result.getRemark(), result.getIsup());
                    // However the dialog closes, by a button or otherwise, its dismissal fires
                    // onUpdated.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            updateCallback.onUpdated();
                        }
                    });
                } else {
                    // A processHttpError result of false and a reply with no new version both land
                    // here, so both also report onNoUpdate.
                    noStoreUpdate();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A request error skips onNoUpdate and reports only onUpdated.
                updateCallback.onUpdated();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The store channels ignore their arguments and report no update at once, on the calling
     * thread.
     */
    public void initBaidu(Context context) {
        noStoreUpdate();
    }

    public void initXiaomi(Context context, boolean silent) {
        noStoreUpdate();
    }

    public void initYYB(Context context) {
        noStoreUpdate();
    }

    public void initQihoo(Context context) {
        noStoreUpdate();
    }

    private void noStoreUpdate() {
        // onNoUpdate always comes before onUpdated.
        updateCallback.onNoUpdate();
        updateCallback.onUpdated();
    }
}
