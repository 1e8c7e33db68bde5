/*
 * Holds the screen size in pixels and the version name that ApplicationUtil caches.
 */
package com.solmedex.ec.utils.support;

/**
 * 应用与屏幕信息
 */
public class ApkInfo {
    /**
     * 屏幕宽、高（像素）
     */
    public int width;
    public int height;
    /**
     * 应用的版本名
     */
    public String versionName;
}
