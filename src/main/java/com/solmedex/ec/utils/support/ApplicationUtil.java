/*
 * Returns the screen size and version name, reading them from the Context only when CacheBean has
 * none yet.
 */
package com.solmedex.ec.utils.support;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.utils.AppUtil;

/**
 * 应用信息
 */
public class ApplicationUtil {

    /**
     * 屏幕宽高与版本名；第一次读取后存在 CacheBean 中
     */
    public static ApkInfo getApkInfo(Context context) {
        ApkInfo info = CacheBean.getInstance().getApkInfo();
        // The values are fixed at the first call, so a later rotation or window change does not
        // show up in width and height.
        if (info == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info = new ApkInfo();
            info.width = dm.widthPixels;
            info.height = dm.heightPixels;
            info.versionName = AppUtil.getVersionName(context);
            CacheBean.getInstance().setApkInfo(info);
        }
        return info;
    }
}
