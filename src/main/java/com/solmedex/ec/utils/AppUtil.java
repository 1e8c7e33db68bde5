/*
 * Static helpers with no shared state. getUri is the only one reused, by installApk, so the
 * installer is handed a content uri on Android 7.0 and later.
 */
package com.solmedex.ec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import java.io.File;

/**
 * 应用相关的工具：版本、网络、文件地址、安装包、拨号
 */
public class AppUtil {

    /**
     * 应用的版本名，取不到时为 null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable. Being connected does not prove that any server is reachable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 交给其他应用（相机、安装程序）的文件地址：Android 7.0 起经由 FileProvider（res/xml/file_paths.xml）
     */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For a package named a.b the authority is a.b.fileprovider, which must match the
            // provider declared in the manifest.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 新版本安装包的保存路径（应用的缓存目录）
     */
    public static String getAPKFileName(Context context) {
        // Every call gives the same path, the cache directory plus the package name and ".apk".
        return new File(context.getCacheDir(), context.getPackageName() + ".apk").getPath();
    }

    /**
     * 打开系统安装程序安装下载好的安装包
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri from getUri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void clearWebCache(Context context) {
        // A throwaway WebView is created only to reach the shared cache, and true also removes the
        // cached files on disk. Creating a WebView requires the UI thread.
        new WebView(context).clearCache(true);
    }

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void makeCall(Activity activity, String phone) {
        // ACTION_DIAL needs no CALL_PHONE permission, because the user places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
