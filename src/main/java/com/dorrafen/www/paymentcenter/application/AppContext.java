/*
 * Sets up shared services when the application process starts. onCreate passes this Application to
 * init, which stores it in a static field and then sets the log level, starts Fresco image
 * loading, sets up the file cache, puts partner values read from the manifest into that cache, and
 * sets up the API configuration, in that order. The partner values are written only after the
 * cache has been set up, and getApplication returns null until init has run.
 */
package com.dorrafen.www.paymentcenter.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.libs.http.ApiConfig;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.config.CacheKeys;

public class AppContext extends Application{
    private static Application instance;
    private static final LogUtils log = new LogUtils(AppContext.class);

    public static Application getApplication() {
        return instance;
    }

    /**
     * Public and static, so another Application can call it in place of onCreate; each call
     * replaces the stored instance and runs every setup step again.
     */
    public static void init(Application application) {
        instance = application;

        initLog();

        initFresco();

        initCache();

        initParamsMustAfterInitCache();

        initNetworkConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        init(this);
    }

    private static void initNetworkConfig() {
        try {

            ApiConfig.init(getApplication().getApplicationContext());
        } catch (Exception e) {

            // A failing API configuration does not stop startup; the exception is logged as a
            // warning and a short toast reports it.
            log.w(e);
            ToastUtils.showShort(getApplication().getApplicationContext(), "初始化网络配置出错!");
        }
    }

    /**
     * 从manifest的meta-data读取partnerId和secretKey，去掉开头的'_'后放入缓存
     */
    private static void initParamsMustAfterInitCache() {
        // Any exception here, including a missing meta-data bundle, is dropped, and the cache is
        // then left without partner values.
        try {
            ApplicationInfo applicationInfo = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), 128);
            String partnerId = applicationInfo.metaData.getString("YIJI_PARTNER_ID", "");
            String secretKey = applicationInfo.metaData.getString("YIJI_SECRET_KEY", "");

            // Both values must be non-empty before charAt(0) is read; only one leading underscore
            // is removed, so "__abc" is stored as "_abc" and "_" as an empty string.
            if (!TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(secretKey)) {
                if(partnerId.charAt(0) == '_') partnerId = partnerId.substring(1);
                if(secretKey.charAt(0) == '_') secretKey = secretKey.substring(1);
                CacheManager.getInstance().put(CacheKeys.CURRENT_PARTNER_ID, partnerId);
                CacheManager.getInstance().put(CacheKeys.CURRENT_SECRET_KEY, secretKey);
            }
        } catch (Exception e) {
        }
    }

    private static void initFresco() {
        Fresco.initialize(getApplication().getApplicationContext());
    }

    private static void initCache() {
        CacheManager.initFileCache(getApplication().getApplicationContext());
    }

    private static void initLog() {
        // The level depends on one bit of the application flags: when it is set the level is
        // 1118480, and when it is clear the level is 0.
        boolean isDebug = 0 != (2 & getApplication().getApplicationInfo().flags);

        if(isDebug) {
            LogUtils.LogLevel.LOG_LEVEL = 1118480;
        }else {
            LogUtils.LogLevel.LOG_LEVEL = 0;
        }
    }
}
