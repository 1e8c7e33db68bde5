/*
 * Wraps android.util.Log so that each message goes out under one fixed tag, prefixed with the
 * calling file and method name. All output is gated by the static debug flag. Each public method
 * passes its message through buildMessage to the matching Log level, and some overloads attach a
 * Throwable.
 */
package com.solmedex.ec.error;

import android.util.Log;

/**
 * 类名称：DebugPrinter
 * 类描述：调试日志输出类
 */
public class DebugPrinter {
    protected final static String TAG = "xiaoman";
    /**
     * debug 模式
     */
    private static boolean debug=true;

    /**
     * The private constructor keeps the class from being instantiated outside itself, so callers
     * use only the static methods.
     */
    private DebugPrinter() {
    }

    /**
     * 日志输出：v
     * @param msg
     */
    public static void v(String msg) {
        if (debug ) {
            Log.v(TAG, buildMessage( msg));
        }
    }

    public static void v(String msg, Throwable tr) {
        if (debug) {
            Log.v(TAG, buildMessage(msg), tr);
        }
    }

    /**
     * 日志输出：d
     * @param msg
     */
    public static void d(String msg) {
        if (debug) {
            Log.d(TAG,  buildMessage( msg));
        }
    }

    public static void d(String msg, Throwable tr) {
        if (debug) {
            Log.d(TAG,  buildMessage( msg),tr);
        }
    }

    /**
     * 日志输出：i
     * @param msg
     */
    public static void i(String msg) {
        if (debug) {
            Log.i(TAG,  buildMessage( msg));
        }
    }

    public static void i(String msg, Throwable tr) {
        if (debug) {
            Log.i(TAG, buildMessage( msg), tr);
        }
    }

    /**
     * 日志输出：e
     * @param msg
     */
    public static void e(String msg) {
        if (debug) {
            Log.e(TAG,  buildMessage( msg));
        }
    }

    /**
     * 日志输出：w
     * @param msg
     */
    public static void w(String msg) {
        if (debug) {
            Log.w(TAG,  buildMessage( msg));
        }
    }

    public static void w(String msg, Throwable tr) {
        if (debug) {
            Log.w(TAG,  buildMessage( msg), tr);
        }
    }

    public static void w(Throwable tr) {
        if (debug) {
            // An empty message still gets the caller prefix, so the log line shows where the
            // throwable was logged.
            Log.w(TAG,  buildMessage( ""), tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (debug) {
            Log.e(TAG,  buildMessage( msg), tr);
        }
    }


    /**
     * 在日志内容前加上调用处的文件名、方法名
     * @param msg 日志内容
     * @return
     */
    protected static String buildMessage(String msg) {
        // Index 2 of the stack skips buildMessage itself and the DebugPrinter method that called
        // it, landing on that method's caller. For a call from MainActivity.onCreate, the result
        // reads "MainActivity.java.onCreate(): msg". Calling buildMessage by any other route
        // shifts which frame is read.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return new StringBuilder().append(caller.getFileName()).append(".").append(caller.getMethodName()).append("(): ").append(msg).toString();
    }
}
