/*
 * Turns a "yyyy-MM-dd HH:mm" timestamp into a short relative label: whole hours, minutes or
 * seconds ago when it falls on today, otherwise a compact date and time.
 */
package com.garreza.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class DateUtil {

	public static final String relative(String ctime) {
		Date date = null;
		try {
			date = DateUtils.parseDate(ctime, "yyyy-MM-dd HH:mm");
		} catch (Throwable e) {
		}

		// Null or unparseable input leaves date null, so the result stays an empty string.
		String time = "";

		if (date != null) {
			Date now = new Date();
			// 如果不是同一天则显示日期及时间
			if (!DateUtils.isSameDay(now, date)) {
				time = new SimpleDateFormat("yy-M-d H:m").format(date);
			} else {
				long distance = (now.getTime() - date.getTime()) / 1000;
				long hours = distance / 3600;
				if (hours > 0) {
					time = hours + "小时前";
				} else {
					long minutes = distance / 60;
					if (minutes > 0) {
						time = minutes + "分钟前";
					} else {
						time = distance + "秒前";
					}
				}
			}
		}

		return time;
	}

}
