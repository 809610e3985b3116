/*
 * Turns a millisecond timestamp into a relative label by comparing it with the midnights of today,
 * yesterday and the day before, all derived from the current time. Recent times show minutes or
 * hours, the two previous days show a themed word plus HH:mm, and older times show MM-dd HH:mm.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import android.annotation.SuppressLint;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.DateFormats;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public final class TimeFormatter {

    /**
	 * 1、时间戳无效或距今1分钟以内，显示R.string.kp<br/>
	 * 2、今日内1-60分钟，显示分钟数 + R.string.ll<br/>
	 * 3、今日内更早，显示小时数 + R.string.k8<br/>
	 * 4、昨日显示 R.string.mo + HH:mm<br/>
	 * 5、前天显示 R.string.m7 + HH:mm<br/>
	 * 6、更早显示 MM-dd HH:mm
	 * 
	 * @param updateTime 毫秒时间戳
	 * @return 相对时间字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(long updateTime) {
		String dateStr = "";
		// All four calendars start at the current time; the midnight boundaries must be copied
		// from updateCal before it is set to the update time.
		java.util.Calendar updateCal = java.util.Calendar.getInstance();
		java.util.Calendar todayStart = java.util.Calendar.getInstance();
		java.util.Calendar ydStart = java.util.Calendar.getInstance();
		java.util.Calendar ysterdayStart = java.util.Calendar.getInstance();
		if (updateTime <= 0) {
			dateStr = ThemeDrawables.themeStringById(R.string.kp);
		} else {
			// 今天，设置0点0分
			todayStart.set(java.util.Calendar.YEAR, updateCal.get(java.util.Calendar.YEAR));
			todayStart.set(java.util.Calendar.MONTH, updateCal.get(java.util.Calendar.MONTH));
			todayStart.set(java.util.Calendar.DAY_OF_MONTH, updateCal.get(java.util.Calendar.DAY_OF_MONTH));
			todayStart.set(java.util.Calendar.HOUR_OF_DAY, 0);
			todayStart.set(java.util.Calendar.MINUTE, 0);
			todayStart.set(java.util.Calendar.SECOND, 0);
			// 昨天，设置0点0分
			ydStart.set(java.util.Calendar.YEAR, updateCal.get(java.util.Calendar.YEAR));
			ydStart.set(java.util.Calendar.MONTH, updateCal.get(java.util.Calendar.MONTH));
			// The lenient Calendar turns day 0 or -1 into the last days of the previous month, so
			// these boundaries stay correct on the first days of a month.
			ydStart.set(java.util.Calendar.DAY_OF_MONTH, updateCal.get(java.util.Calendar.DAY_OF_MONTH) - 1);
			ydStart.set(java.util.Calendar.HOUR_OF_DAY, 0);
			ydStart.set(java.util.Calendar.MINUTE, 0);
			ydStart.set(java.util.Calendar.SECOND, 0);
			// 前天，设置0点0分
			ysterdayStart.set(java.util.Calendar.YEAR, updateCal.get(java.util.Calendar.YEAR));
			ysterdayStart.set(java.util.Calendar.MONTH, updateCal.get(java.util.Calendar.MONTH));
			ysterdayStart.set(java.util.Calendar.DAY_OF_MONTH, updateCal.get(java.util.Calendar.DAY_OF_MONTH) - 2);
			ysterdayStart.set(java.util.Calendar.HOUR_OF_DAY, 0);
			ysterdayStart.set(java.util.Calendar.MINUTE, 0);
			ysterdayStart.set(java.util.Calendar.SECOND, 0);

			// 更新时间
			updateCal.setTimeInMillis(updateTime);

			// The midnights are read from updateCal before this point, and updateCal then holds
			// the update time.
			long now = System.currentTimeMillis(); // 获取当前时间

			if (updateCal.after(todayStart)) { // 今日更新
				// Whole minutes by integer division; a future timestamp gives a negative value and
				// shows the "just now" string.
				long diff = (now - updateTime) / (60 * 1000);
				if (diff < 1) {
					dateStr = ThemeDrawables.themeStringById(R.string.kp);
				} else if ((diff >= 1) && (diff < 60)) {
					dateStr = diff + ThemeDrawables.themeStringById(R.string.ll);
				} else {
					// For example, 90 minutes becomes 1 hour, and 59 minutes stays in the minutes
					// branch.
					diff /= 60;
					dateStr = diff + ThemeDrawables.themeStringById(R.string.k8);
				}
			} else if (updateCal.before(todayStart) && updateCal.after(ydStart)) { // 昨日
				// 昨日hh:mm
				SimpleDateFormat formatter = DateFormats.get("HH:mm");
				dateStr = ThemeDrawables.themeStringById(R.string.mo) + formatter.format(new Date(updateTime))
						.toString();
			} else if (updateCal.before(ydStart) && updateCal.after(ysterdayStart)) { // 前天
				// 前天hh:mm
				SimpleDateFormat formatter = DateFormats.get("HH:mm");
				dateStr = ThemeDrawables.themeStringById(R.string.m7) + formatter.format(new Date(updateTime))
						.toString();
			} else { // 更早
				// mm-dd hh:mm
				SimpleDateFormat formatter = DateFormats.get("MM-dd HH:mm");
				dateStr = formatter.format(new Date(updateTime)).toString();
			}
		}
		return dateStr;
	}
}
