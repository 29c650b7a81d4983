/*
 * Turns a millisecond timestamp into a relative Chinese phrase when it is less than three days
 * old, and into a yyyy-MM-dd date through formatDate otherwise.
 */
package com.qihoo360.bang.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间相关方法
 */
public class TimeUtil {
    private static final boolean DEBUG = false;

    private static final long SECOND_MS = 1000;

    private static final long MINUTE_MS = 60 * SECOND_MS;

    private static final long HOUR_MS = 60 * MINUTE_MS;

    private static final long DAY_MS = 24 * HOUR_MS;

    /**
     * 获取自定义日期格式
     */
    public static String formatRelativeTime(long time) {
        long cur = System.currentTimeMillis();
        // Milliseconds. Example: 90000 gives "1分钟前"; 2.5 days gives "2天前".
        long elapsed = cur - time;
        // Zero or negative elapsed time, meaning now or a future timestamp, skips every branch and
        // is shown as a date.
        if (elapsed > 0 && elapsed < MINUTE_MS) {// 60s
            int seconds = (int) (elapsed / SECOND_MS);
            return seconds + "秒前";
        }
        if (elapsed >= MINUTE_MS && elapsed < HOUR_MS) {// 60*60s 小于60分
            int minute = (int) (elapsed / MINUTE_MS);
            return minute + "分钟前";
        }

        if (elapsed >= HOUR_MS && elapsed < DAY_MS) { // 24*60*60s 小于一天
            int hour = (int) (elapsed / HOUR_MS);
            return hour + "小时前";
        }

        // Anything from three days on, e.g. exactly 72 hours, falls through to the plain date.
        if (elapsed >= DAY_MS && elapsed < 3 * DAY_MS) { // 小于三天
            int day = (int) (elapsed / DAY_MS);
            return day + "天前";
        }

        return formatDate(time);
    }

    /**
     * 获取日期,年月日
     */
    public static String formatDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        try {
            // The formatter is built on each call with the default locale and time zone, so the
            // date shown follows the device's zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(c.getTime());
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }

        // Reached only when formatting throws; the stack trace is printed only when DEBUG is set.
        return "";
    }
}
