/*
 * Builds Calendar objects from the current time, epoch seconds or a pattern-parsed string, and
 * reads single fields from them, taking the current time and parsing from DateUtils.
 */
package me.ele.youcai.common.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    /** 一秒的毫秒数。 */
    public static final int MILLIS_PER_SECOND = 1000;

    private CalendarUtils() {
    }

    public static Calendar getCurrentCalendar() {
        Calendar currentDate = Calendar.getInstance();
        // Uses the current time from DateUtils with no pattern truncation.
        currentDate.setTime(DateUtils.getCurrentDate());
        return currentDate;
    }

    public static Calendar getCalendarFromSeconds(long seconds) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeZone(TimeZone.getDefault());
        // The product is computed as a long, e.g. 1700 seconds becomes 1700000 ms.
        currentDate.setTimeInMillis(seconds * MILLIS_PER_SECOND);
        return currentDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatSeconds(long seconds, String pattern) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeZone(TimeZone.getDefault());
        currentDate.setTimeInMillis(seconds * MILLIS_PER_SECOND);
        // Each call builds a new formatter in the default locale and time zone; an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(currentDate.getTime());
    }

    public static Calendar parseToCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // A string that fails to parse makes DateUtils.parseDate return null, and setTime then
        // throws NullPointerException.
        calendar.setTime(DateUtils.parseDate(date, pattern));
        return calendar;
    }

    public static int getDayOfYear(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getHourOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }
}
