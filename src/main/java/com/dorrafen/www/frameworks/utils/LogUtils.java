/*
 * Wraps Android's Log with a per-instance tag and one global bit mask. Each LogLevel constant is a
 * distinct bit, and LogLevel.LOG_LEVEL holds the enabled bits. Every d, i, w and e method checks
 * its own bit through isLog before writing. LOG_LEVEL starts at 0, so nothing is written until a
 * caller assigns a mask such as DEFAULT_LOG_LEVEL_DEBUG, which ORs all five bits together.
 */
package com.dorrafen.www.frameworks.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class LogUtils {

	public static class LogLevel {

		public static final int LOG_LEVEL_DEBUG = 16;

		public static final int LOG_LEVEL_INFO = 256;

		public static final int LOG_LEVEL_WARN = 4096;

		public static final int LOG_LEVEL_ERROR = 65536;

		public static final int LOG_LEVEL_ASSERT = 1048576;

		public static final int DEFAULT_LOG_LEVEL_DEBUG = LOG_LEVEL_DEBUG
				| LOG_LEVEL_INFO | LOG_LEVEL_WARN | LOG_LEVEL_ERROR
				| LOG_LEVEL_ASSERT;

		public static final int DEFAULT_LOG_LEVEL_RELEASE = 0;

		/**
		 * Shared by every LogUtils instance and read on each call, so changing it switches output
		 * for all tags at once; DEFAULT_LOG_LEVEL_RELEASE (0) turns everything off.
		 */
		public static int LOG_LEVEL = 0;
	}

	private static final AtomicInteger id = new AtomicInteger(0);

	private String tag;

	public LogUtils(String tag) {
		if (tag == null) {
			// A null tag is replaced by a process-wide sequence number, so the first such logger
			// is tagged "1" and the next "2".
			int i = id.incrementAndGet();
			tag = String.valueOf(i);
		}
		this.tag = tag;
	}

	public LogUtils(Class<?> clazz) {
		this(clazz.getName());
	}

	private boolean isLog(int logLevel) {
		// True only when every bit of logLevel is also set in the mask; for example, with
		// LOG_LEVEL = 4096|65536 a warn passes and a debug (16) does not.
		return (LogLevel.LOG_LEVEL & logLevel) == logLevel;
	}

	public void d(String msg) {
		if (isLog(LogLevel.LOG_LEVEL_DEBUG)) {
			Log.d(tag, msg);
		}
	}

	public void d(String msg, Throwable tr) {
		if (isLog(LogLevel.LOG_LEVEL_DEBUG)) {
			Log.d(tag, msg, tr);
		}
	}

	public void dF(String msg, Object... objects) {
		if (isLog(LogLevel.LOG_LEVEL_DEBUG)) {
			// The format string is expanded only after the level check, so disabled calls skip the
			// formatting work.
			Log.d(tag, String.format(msg, objects));
		}
	}

	public void i(String msg) {
		if (isLog(LogLevel.LOG_LEVEL_INFO)) {
			Log.i(tag, msg);
		}
	}

	public void i(String msg, Throwable tr) {
		if (isLog(LogLevel.LOG_LEVEL_INFO)) {
			Log.i(tag, msg, tr);
		}
	}

	public void iF(String msg, Object... objects) {
		if (isLog(LogLevel.LOG_LEVEL_INFO)) {
			Log.i(tag, String.format(msg, objects));
		}
	}

	public void w(String msg) {
		if (isLog(LogLevel.LOG_LEVEL_WARN)) {
			Log.w(tag, msg);
		}
	}

	public void w(Throwable tr) {
		if (isLog(LogLevel.LOG_LEVEL_WARN)) {
			Log.w(tag, tr);
		}
	}

	public void w(String msg, Throwable tr) {
		if (isLog(LogLevel.LOG_LEVEL_WARN)) {
			Log.w(tag, msg, tr);
		}
	}

	public void wF(String msg, Object... objects) {
		if (isLog(LogLevel.LOG_LEVEL_WARN)) {
			Log.w(tag, String.format(msg, objects));
		}
	}

	public void e(String msg) {
		if (isLog(LogLevel.LOG_LEVEL_ERROR)) {
			Log.e(tag, msg);
		}
	}

	public void e(String msg, Throwable tr) {
		if (isLog(LogLevel.LOG_LEVEL_ERROR)) {
			Log.e(tag, msg, tr);
		}
	}

	public void eF(String msg, Object... objects) {
		if (isLog(LogLevel.LOG_LEVEL_ERROR)) {
			Log.e(tag, String.format(msg, objects));
		}
	}

}
