/*
 * Process-wide holder for cached values: the newest ApkInfo, a MainAD, red-packet background
 * bitmaps keyed by type, and two integer settings that fall back to defaults. Every caller reaches
 * the same object through getInstance, so a value set anywhere is seen everywhere. A static helper
 * resets WebView session cookies.
 */
package com.solmedex.ec.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.SparseArrayCompat;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solmedex.ec.bean.v2.MainAD;
import com.solmedex.ec.utils.support.ApkInfo;

/** 缓存数据
 * 
 *
 */
public class CacheBean {

	private static CacheBean instance ;
	
	/**
	 * Creates the instance lazily on the first call; later calls return that same object.
	 */
	public static CacheBean getInstance(){
		if(instance ==null){
			instance = new CacheBean();
		}
		return instance ;
	} 

	/**
	 * save the newest apk info;
	 */
	private ApkInfo apkInfo ;
	
	private MainAD mainAD ;
	
	private SparseArrayCompat<Bitmap> redBgs = new SparseArrayCompat<Bitmap>();	// 红包背景图 index对应先红包type 
	
	/**
	 * Both integers start null and get their defaults only when read or set: 10 for confirmTime
	 * and 2 for delayDay.
	 */
	private Integer confirmTime ;
	private Integer delayDay ;

	
	public ApkInfo getApkInfo() {
		return apkInfo;
	}

	public void setApkInfo(ApkInfo apkInfo) {
		this.apkInfo = apkInfo;
	}

	public MainAD getMainAD() {
		return mainAD;
	}

	public void setMainAD(MainAD mainAD) {
		this.mainAD = mainAD;
	}
	
	public SparseArrayCompat<Bitmap> getRedBgs() {
		return redBgs;
	}

	public void setRedBgs(SparseArrayCompat<Bitmap> redBgs) {
		this.redBgs = redBgs;
	}

	public Integer getConfirmTime() {
		// Writes the default back into the field, so after the first read with no value stored,
		// the field holds 10 instead of null.
		if(confirmTime == null || confirmTime == 0) {
			confirmTime = 10;
		}
		return confirmTime;
	}

	public void setConfirmTime(Integer confirmTime) {
		// A value of 0 is stored as 10, so setConfirmTime(0) followed by getConfirmTime() returns
		// 10.
		if(confirmTime == 0) {
			this.confirmTime = 10;
		} else {
			this.confirmTime = confirmTime;
		}
	}

	public Integer getDelayDay() {
		if(delayDay == null || delayDay == 0) {
			delayDay = 2;
		}
		return delayDay;
	}
	
	public void setDelayDay(Integer delayDay) {
		// A null or 0 is stored as 2, so getDelayDay never returns 0 or null.
		if(delayDay == null || delayDay == 0) {
			this.delayDay = 2;
		} else {
			this.delayDay = delayDay;
		}
	}

	/**
	 * 同步cookie
	 */
	public static void syncCookie(Context context) {
		// createInstance must run before CookieSyncManager.getInstance below, which throws if no
		// instance exists.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removes session cookies and keeps persistent ones; sync then writes the change to
		// storage.
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}
}
