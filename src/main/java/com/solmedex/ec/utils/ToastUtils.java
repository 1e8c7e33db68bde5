/*
 * Sends the app's messages to the framework ToastUtils as short toasts.
 */
package com.solmedex.ec.utils;

import android.content.Context;

/**
 * 提示信息
 */
public class ToastUtils {

    /**
     * 短时提示，交给支付插件的同名工具显示
     */
    public static void show(Context context, CharSequence msg) {
        com.dorrafen.www.frameworks.utils.ToastUtils.showShort(context, msg);
    }
}
