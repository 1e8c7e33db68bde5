package com.solmedex.ec.app;

import android.content.Context;

import com.solmedex.ec.utils.ApkVersionUpdateUtil;

/**
 * 按渠道检查新版本。LOCAL 渠道用应用自己的版本接口检查（ApkVersionUpdateUtil）；
 * 应用商店渠道（百度、小米、应用宝、360）这里没有商店，回调报告没有新版本。
 * 每次检查结束时回调 onUpdated，启动页据此继续。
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
     * 后台检查：有新版本时由最上面的界面弹出更新对话框
     */
    public void initLocalUpdate(Context context) {
        ApkVersionUpdateUtil.checkAppVersion(context, true);
        updateCallback.onUpdated();
    }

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
        updateCallback.onNoUpdate();
        updateCallback.onUpdated();
    }
}
