/*
 * Turns millisecond timestamps into display strings, most of them Chinese. Patterns go through a
 * new SimpleDateFormat on every call. Month and weekday are read from a Calendar set to the
 * timestamp. dateFormatNotifyImpl chooses a relative format by comparing the timestamp's year and
 * day of year with the current ones.
 */
package com.belvono.mq.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are in milliseconds and are read in the default time zone.
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, with Sunday first to match Calendar.SUNDAY == 1.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String format(long timestamp, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 1 to 12.
     */
    public static int getMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar.MONTH is zero-based, so January (0) is returned as 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * e.g. "2019年05月"
     */
    public static String getYearMonth(long timestamp) {
        return format(timestamp, "yyyy年MM月");
    }

    /**
     * "星期日" to "星期六".
     */
    public static String getWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // A Wednesday gives DAY_OF_WEEK 4, which is index 3, "星期三".
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "星期日" for Calendar.SUNDAY (1) to "星期六" for Calendar.SATURDAY (7).
     */
    public static String getWeekDay(int dayOfWeek) {
        // Values outside 1 to 7 throw ArrayIndexOutOfBoundsException.
        return WEEK_DAYS[dayOfWeek - 1];
    }

    /**
     * 通知列表时间: today "HH:mm", yesterday "昨天 HH:mm", earlier this year "MM-dd", other years
     * "yyyy-MM-dd".
     */
    public static String dateFormatNotifyImpl(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // Any year change goes straight to the full date, so 31 December read on 1 January shows
        // with its year rather than as "昨天".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return format(timestamp, "yyyy-MM-dd");
        }
        // Both dates are in the same year, so this counts calendar days rather than 24-hour spans:
        // 23:00 yesterday read at 01:00 today gives 1. A future timestamp gives a negative value
        // and falls through to "MM-dd".
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format(timestamp, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(timestamp, "HH:mm");
        } else {
            return format(timestamp, "MM-dd");
        }
    }
}
