/*
 * Hides or shows the soft keyboard through the system input method service.
 */
package com.dorrafen.www.frameworks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 用来处理软键盘的工具类
 */
public class InputMethodUtils {
	

	/**
	 * 隐藏软键盘
	 */
	public static void hiddenSysInputMethod(Context ctx){
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the window token of the focused view, so nothing happens for a non-Activity
		// context or when no view has focus.
		if(ctx instanceof Activity){
		 // 得到当前界面的视图对象
			if(((Activity)ctx).getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(((Activity)ctx).getCurrentFocus().getWindowToken(),
	                		InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * 显示软键盘
	 */
	public static void showSysInputMethod(Context ctx){
		showSysInputMethod(ctx, 500);
	}
	
	/**
	 * 显示软键盘
	 * @param delay 未使用
	 */
	public static void showSysInputMethod(Context ctx, int delay){
	    InputMethodManager imm = (InputMethodManager) ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    // toggleSoftInput switches the current state, so calling this while the keyboard is
	    // showing hides it.
	    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
