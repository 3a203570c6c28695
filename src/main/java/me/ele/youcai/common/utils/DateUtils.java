/*
 * Formats and parses Date values with SimpleDateFormat, using "yyyy-MM-dd HH:mm:ss" whenever the
 * pattern is null, and formats second counts as minutes and seconds. Each call creates its own
 * formatter in the default locale. Parse failures are printed and give null, while formatting
 * throws on a bad pattern.
 */
package me.ele.youcai.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关工具类。
 */
public class DateUtils {

    private static final int PAD_THRESHOLD = 10;
    private static final int SECONDS_PER_MINUTE = 60;

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String formatMinutesSeconds(int seconds) {
        // Example: 125 seconds gives 2 and 5, padded to "02:05"; 3725 gives "62:05", as minutes
        // never wrap into hours.
        int minutes = seconds / SECONDS_PER_MINUTE;
        int restSeconds = seconds % SECONDS_PER_MINUTE;
        return padTwoDigits(minutes) + ":" + padTwoDigits(restSeconds);
    }

    private static String padTwoDigits(int number) {
        // Only values below 10 get a leading zero.
        return number < PAD_THRESHOLD ? "0" + number : String.valueOf(number);
    }

    public static Date getCurrentDate() {
        return getCurrentDate((String) null);
    }

    public static Date getCurrentDate(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date date = calendar.getTime();
        if (pattern != null) {
            // Formatting and re-parsing drops fields the pattern lacks, e.g. "yyyy-MM-dd" yields
            // today at midnight; a failed re-parse returns null.
            date = parseDate(formatDate(date, pattern), pattern);
        }
        return date;
    }

    public static String formatNow(String pattern) {
        Date date = getCurrentDate();
        return formatDate(date, pattern);
    }

    public static String formatNow() {
        Date date = getCurrentDate();
        return formatDate(date, null);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat dateFormat;
        try {
            if (pattern == null) {
                pattern = DEFAULT_PATTERN;
            }
            dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        } catch (Exception e) {
            // Wraps an invalid pattern; a null date throws later from format, outside this catch.
            throw new RuntimeException("不支持的日期模式", e);
        }
        return dateFormat.format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, null);
    }

    public static Date parseDate(String date, String pattern) {
        Date result = null;
        // Null input gives null; a ParseException is printed and gives null, but an invalid
        // pattern throws IllegalArgumentException out of the method.
        if (date != null) {
            try {
                if (pattern == null) {
                    pattern = DEFAULT_PATTERN;
                }
                DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
                result = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Date parseDate(String date) {
        return parseDate(date, null);
    }
}
