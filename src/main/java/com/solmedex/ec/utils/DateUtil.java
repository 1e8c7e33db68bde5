/*
 * Formatting helpers that turn timestamps and Dates into strings and compute date ranges. The
 * range methods return maps with "firstDay" and "lastDay" keys in "yyyy-MM-dd HH:mm:ss", in the
 * default locale and time zone. The static formatters are shared by all methods.
 */
package com.solmedex.ec.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DateUtil {
	private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private static SimpleDateFormat newFormatS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * 时间戳转时间
	 */
	public static String getDateStr(String time) {
		// The input is taken as seconds and multiplied into milliseconds; "60" becomes 60000 ms,
		// one minute after the epoch in local time. Non-numeric input throws.
		Long timeStr = Long.parseLong(time)*1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String date = sdf.format(new Date(timeStr));

		return date;
	}

	// 获得当前时间 和 给定时间 的 差值 (return 分钟)
	public static long nowDiffMin(Date time) {
		// A null time gives 0 minutes.
		if (time == null) {
			return 0;
		}
		// 1：得到当前时间
		Date nowDate = new Date();
		// 2：使用getTime()方法，将Date型转换为Long型
		long a = nowDate.getTime();
		long b = time.getTime();
		// 3：时间相减，得倒一个毫秒值
		long c = a - b;
		// 4：算出天数
		long days = c / (1000L * 60L * 60L * 24L);
		// 5：算出小时数
		long hours = (c % (1000L * 60L * 60L * 24L)) / (1000L * 60L * 60L);
		// 6：算出分钟数
		long minutes = (c % (1000L * 60L * 60L * 24L)) % (1000L * 60L * 60L) / (1000L * 60L);
		minutes = days * 24L * 60L + hours * 60L + minutes;
		// 7：算出秒数
		long second = (c % (1000L * 60L * 60 * 24L)) % (1000L * 60L * 60L) % (1000L * 60L) / 1000L;

		return minutes;
	}

	/**
	 * 
	 * 获取 本周
	 * 
	 * @return first:firstday,last:last day of the week
	 */

	public static HashMap<String, String> getWeekfFLtDay() {
		HashMap<String, String> map = new HashMap<String, String>();

		Calendar calendar = Calendar.getInstance();
		// Which Monday this is depends on the default locale's first day of the week; where weeks
		// start on Sunday, running on a Sunday gives the next day. Both dates keep the current
		// time of day.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		String firstDay = df.format(calendar.getTime());
		map.put("firstDay", firstDay);
		// Moves six days ahead from that Monday, so the result is the Sunday that ends the same
		// Monday-to-Sunday week.
		calendar.add(Calendar.DATE, 6);
		String lastDay = df.format(calendar.getTime());
		map.put("lastDay", lastDay);

		return map;
	}

	/**
	 * 获取本月的首日和末日 first: first day of the month ,last:last day of the
	 * month
	 */
	public static HashMap<String, String> getThisMonthFLDay() {
		HashMap<String, String> map = new HashMap<String, String>();

		Calendar calendar = Calendar.getInstance();
		// The last day is set before day 1, and both keep the current time of day rather than
		// midnight.
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		String lastDay = df.format(calendar.getTime());
		map.put("lastDay", lastDay);
		Log.d("tag", "---month---lastDay=" + df.format(calendar.getTime()));

		calendar.set(Calendar.DATE, 1);
		String firstDay = df.format(calendar.getTime());
		map.put("firstDay", firstDay);
		Log.d("tag", "---month---firstday=" + df.format(calendar.getTime()));
		return map;
	}

	public static HashMap<String, String> getThreeMonthFLDay() {
		Calendar cal = Calendar.getInstance();
		HashMap<String, String> map = new HashMap<String, String>();

		String lastDay = df.format(cal.getTime());
		map.put("lastDay", lastDay);
		Log.d("tag", "------last==" + df.format(cal.getTime()));

		// Calendar clamps the day when moving back by months, so 31 May gives 28 or 29 February.
		cal.add(Calendar.MONTH, -3);
		String firstDay = df.format(cal.getTime());
		map.put("firstDay", firstDay);
		Log.d("tag", "------fist==" + df.format(cal.getTime()));

		return map;
	}

	public static String longToDateS(long time) {
		Date date = new Date(time);

		try {
			// The round trip through df drops the milliseconds, and a parse failure returns null;
			// longToDate uses the same steps but outputs only the date part.
			Date dtime = df.parse(df.format(date));
			return newFormatS.format(dtime);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String longToDate(long time) {
		Date date = new Date(time);

		try {
			Date dtime = df.parse(df.format(date));
			return newFormat.format(dtime);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String dateToString(Date time) {
		return df.format(time);
	}
}
