/*
 * Wraps android.util.Log so that debug, verbose, info and warning output appears only when
 * Constants.isDebug is true, while E logs unconditionally. The Log_Tag constants are shared tag
 * names for callers.
 */
package com.solmedex.ec.utils;

import android.util.Log;

import com.solmedex.ec.config.Constants;

/**
 * @Description: 日志输出封装
 */
public class LogUtils {

    public static final String Log_Tag = "EC";
    public static final String Log_Tag_KD = "EC-kd";
    public static final String Log_Tag_Version = "EC-version";
    public static final String Log_Tag_Msg = "EC-msg";
    public static final String Log_Tag_IM = "EC-im";
    public static final String Log_Tag_Xing = "EC-xing";

    //日志输出权限
    private static final boolean LOGSWITCH = Constants.isDebug;

    //过滤权限
    private static final boolean LOGD = true;
    private static final boolean LOGV = true;
    private static final boolean LOGI = true;
    private static final boolean LOGW = true;

    public static void D(String tag,String msg){
        if(LOGSWITCH && LOGD){
            Log.d(tag, msg);
        }
    }

    public static void V(String tag,String msg){
        if(LOGSWITCH && LOGV){
            Log.v(tag, msg);
        }
    }

    public static void I(String tag,String msg){
        if(LOGSWITCH && LOGI){
            Log.i(tag, msg);
        }
    }

    public static void W(String tag,String msg){
        if(LOGSWITCH && LOGW){
            Log.w(tag, msg);
        }
    }

    //错误日志默认输出
    public static void E(String tag,String msg){
        // Error output skips LOGSWITCH, so it is written even when Constants.isDebug is false.
        Log.e(tag, msg);
    }
}
