/*
 * Produces date strings in fixed patterns for today, nearby days and the current hour or minute,
 * and turns past timestamps into elapsed-time labels. Every method builds its own SimpleDateFormat
 * per call, so no formatter is shared between calls or threads. Dates come from the device's
 * default time zone through Date and Calendar.
 */
package com.qihoo360.bang.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    private final static boolean DEBUG = false;
    private final static String TAG = DateUtils.class.getSimpleName();

    protected static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    protected static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * The hour key has ten digits and the minute key twelve, so keys from the same period compare
     * equal as plain strings.
     */
    protected static final String HOUR_KEY_PATTERN = "yyyyMMddHH";
    protected static final String MINUTE_KEY_PATTERN = "yyyyMMddHHmm";

    public static String getCurrentHourKey() {
        Date date = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat(HOUR_KEY_PATTERN);
        return simpleDate.format(date);
    }

    public static String getCurrentMinuteKey() {
        Date date = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat(MINUTE_KEY_PATTERN);
        return simpleDate.format(date);
    }

    public static String getToday() {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
        return df.format(now);
    }

    /**
     * HOUR_OF_DAY runs 0–23, like the HH patterns above.
     */
    public static int getHours() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // format is passed a long, which SimpleDateFormat accepts as epoch milliseconds.
        return sdf.format(millis);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(date);
    }

    public static String getTomorrow() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        String today = sdf.format(now);

        Calendar calendar = Calendar.getInstance();
        String tomorrow = null;
        try {
            // Formatting and parsing today's date drops the time of day, so the calendar starts at
            // midnight before one day is added. A parse failure leaves tomorrow as null.
            calendar.setTime(sdf.parse(today));
            calendar.add(Calendar.DATE, 1);
            Date time = calendar.getTime();
            tomorrow = sdf.format(time);
        } catch (Exception e) {
        }
        return tomorrow;
    }

    public static String getDayAfterTomorrow() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        // Adds two days to the current moment rather than to midnight; because only the date part
        // is printed, the result is the same.
        calendar.add(Calendar.DATE, 2);
        Date time = calendar.getTime();
        String day = sdf.format(time);
        return day;
    }

    public static String getThreeDaysLater() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 3);
        Date time = calendar.getTime();
        String day = sdf.format(time);
        return day;
    }

    /**
     * Returns the current time formatted as DATE_TIME_PATTERN when time is empty or cannot be
     * parsed. Returns "一秒前" when the interval is zero or negative, and the input unchanged once a
     * full day or more has passed.
     */
    public static String formatTimeAgo(String time) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
            Date now = new Date();
            if (StringUtils.isEmpty(time)) {
                result = sdf.format(now);
            } else {
                Date startTime = sdf.parse(time);
                long timeInterval = now.getTime() - startTime.getTime();
                if (timeInterval > 0) {
                    // The divisor is 86,400,000 ms, which still fits in an int, and the interval
                    // is long.
                    long day = timeInterval / (24 * 3600 * 1000);
                    if (day < 1) {
                        long hour = timeInterval / (3600 * 1000) - day * 24;
                        // Example: an interval of 3,725,000 ms gives day 0, hour 1, min 62−60 = 2,
                        // and sec 3725−3600−120 = 5, so the label is "1小时2分5秒前".
                        long min = ((timeInterval / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long sec = (timeInterval / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        // With no whole minute or hour, only the seconds are shown; with no whole
                        // hour, minutes and seconds are shown.
                        if (min <= 0 && hour <= 0) {
                            result = sec + "秒前";
                        } else if (hour <= 0) {
                            result = min + "分" + sec + "秒前";
                        } else {
                            result = hour + "小时" + min + "分" + sec + "秒前";
                        }
                    } else {
                        result = time;
                    }
                } else {
                    result = "一秒前";
                }
            }
        } catch (ParseException e) {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
            result = sdf.format(now);
        }
        return result;
    }

    public static boolean isValidDate(String date) {
        boolean result = true;
        return result;
    }

    public static int getYearDiff(String birthday, int defaultVal) {
        int result = defaultVal;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);

        if (!StringUtils.isEmpty(birthday)) {
            try {
                Date birth = sdf.parse(birthday);
                Date now = new Date();
                // getYear is offset from 1900 on both dates, so the offset cancels. A birth year
                // five years before the current one gives 5+1 = 6. defaultVal is kept for empty or
                // unparseable input.
                int diff = now.getYear() - birth.getYear() + 1;
                result = diff;
            } catch (ParseException e) {

            }
        }
        return result;
    }
}
