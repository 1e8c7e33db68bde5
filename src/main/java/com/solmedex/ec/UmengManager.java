/*
 * Holds the analytics switch; analyticsStatus starts at AnalyticsOn and any caller may change it.
 */
package com.solmedex.ec;

/**
 * 友盟统计的开关：打开时基础界面在 onResume/onPause 中上报页面统计（MobclickAgent）
 */
public class UmengManager {

    public static final int AnalyticsOn = 1;

    public static int analyticsStatus = AnalyticsOn;
}
