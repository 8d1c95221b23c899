/*
 * Turns millisecond times, durations, byte counts and percentages into display strings, several
 * with Chinese unit labels. The methods work on their own, and the two file-size overloads share
 * three static DecimalFormat patterns.
 */
package com.elralio.weathertv.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FormatUtils {
	/**
	 * "#0.#" keeps at most one decimal place, so 1536 bytes / 1024.0 = 1.5 prints as 1.5K.
	 */
	private static DecimalFormat fileSizeFormat = new DecimalFormat("#0.#");
	private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
	private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.0#");
	
	/**
	 * 格式化时间
	 */
	public static String formatDate(long time, String formatStr){
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		Date date = new Date(time);
		return format.format(date);
	}
	
	/**
	 * 带秒钟拼接的时间
	 */
	public static String formatDateSecond(long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
		Date date = new Date(time);
		return format.format(date);
	}
	
	/**
	 * 获取当前年月日及星期
	 */
	public static String getStringDate() {
		String week;
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is mapped below to the
		// Chinese weekday character.
		week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(week)) {
			week = "日";
		} else if ("2".equals(week)) {
			week = "一";
		} else if ("3".equals(week)) {
			week = "二";
		} else if ("4".equals(week)) {
			week = "三";
		} else if ("5".equals(week)) {
			week = "四";
		} else if ("6".equals(week)) {
			week = "五";
		} else if ("7".equals(week)) {
			week = "六";
		}
		return year + "年" + month + "月" + day + "日 星期" + week;
	}
	
	/**
	 * 格式化时间（毫秒）为小时和分钟
	 */
	public static String formatTimeSpan(long time) {
		int h = 0;
		int m = 0;
		// Example: 5,430,000 ms gives h = 1 and leaves 1,830,000 ms, so m = 30 and the result is
		// 1小时30分; leftover seconds are dropped.
		if (time >= 3600000) {
			h = (int) (time / 3600000);
			time = time - h * 1000 * 60 * 60;
		}
		if (time >= 60000) {
			m = (int) (time / 60000);
		}
		return h + "小时" + m + "分";
	}
	
	/**
	 * 格式化时间（毫秒）为小时和分钟
	 */
	public static Map<String, Integer> formatTime(long time) {
		// The same hour and minute split as formatTimeSpan, returned under the keys "h" and "m".
		Map<String, Integer> map = new HashMap<String, Integer>();
		int h = 0;
		int m = 0;
		if (time >= 3600000) {
			h = (int) (time / 3600000);
			time = time - h * 1000 * 60 * 60;
		}
		if (time >= 60000) {
			m = (int) (time / 60000);
		}
		map.put("h", h);
		map.put("m", m);
		return map;
	}
	
	/**
	 * 格式化单位
	 */
	public static String formatFileSize(long size) {
		String fileSizeString = "";
		// Sizes of zero or less print as 0M, and sizes from 1000 MB up to just under 1 GB print as
		// the fixed string 1G.
		if (size <= 0) {
			fileSizeString = "0M";
		} else if (size < 1024) {
			fileSizeString = fileSizeFormat.format(size) + "B";
		} else if (size < 1024 * 1024) {
			fileSizeString = fileSizeFormat.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1000) {
			fileSizeString = fileSizeFormat.format(size / (1024.0 * 1024.0)) + "M";
		} else if (size < 1024 * 1024 * 1024) {
			fileSizeString = "1G";
		} else {
			fileSizeString = fileSizeFormat.format(size / (1024.0 * 1024.0 * 1024.0)) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 格式化单位
	 */
	public static String formatFileSize(long size, boolean isInteger) {
		String fileSizeString = "";
		// isInteger picks "#0" or "#0.0#"; for example, 1,572,864 bytes is 1.5 MB, which prints as
		// 2MB or 1.5MB. Negative sizes fall into the byte branch.
		DecimalFormat df = isInteger ? fileIntegerFormat : fileDecimalFormat;
		if (size < 1024) {
			fileSizeString = df.format(size) + "B";
		} else if (size < 1024 * 1024) {
			fileSizeString = df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			fileSizeString = df.format(size / (1024.0 * 1024.0)) + "MB";
		} else {
			fileSizeString = df.format(size / (1024.0 * 1024.0 * 1024.0)) + "GB";
		}
		return fileSizeString;
	}
	
	public static String formatDouble(double d) {
		String per = "";
		// d is taken as a percentage already. Values under 0.1 print as <0.1%, and others get one
		// decimal in the default locale and a literal percent sign, so 12.34 gives 12.3%.
		if (d < 0.1) {
			per = "<0.1%";
		} else {
			per = String.format("%1$.1f%%", d);
		}
		return per;
	}
}
