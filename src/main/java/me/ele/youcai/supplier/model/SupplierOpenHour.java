/*
 * Weekly opening hours of a supplier, Gson-mapped as an enable flag plus open and close times for
 * each weekday. Times are stored as four-digit "HHmm" strings and shown as "HH:mm". formatTime,
 * toDisplayTime and toStorageTime convert between hour and minute values, stored form and
 * displayed form. The array getters and setters expose the seven days as positions 0 for Monday
 * through 6 for Sunday, converting to display form on read and to storage form on write.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Supplier OpenHour
 */
public class SupplierOpenHour implements Serializable {

    /**
     * An enable value of 0 means closed that day; any non-zero value reads as open in
     * getEnabledDays.
     */
    @SerializedName("monday_enable")
    private int mondayEnable;
    @SerializedName("monday_open")
    private String mondayOpen;
    @SerializedName("monday_close")
    private String mondayClose;

    @SerializedName("tuesday_enable")
    private int tuesdayEnable;
    @SerializedName("tuesday_open")
    private String tuesdayOpen;
    @SerializedName("tuesday_close")
    private String tuesdayClose;

    @SerializedName("wednesday_enable")
    private int wednesdayEnable;
    @SerializedName("wednesday_open")
    private String wednesdayOpen;
    @SerializedName("wednesday_close")
    private String wednesdayClose;

    @SerializedName("thursday_enable")
    private int thursdayEnable;
    @SerializedName("thursday_open")
    private String thursdayOpen;
    @SerializedName("thursday_close")
    private String thursdayClose;

    @SerializedName("friday_enable")
    private int fridayEnable;
    @SerializedName("friday_open")
    private String fridayOpen;
    @SerializedName("friday_close")
    private String fridayClose;

    @SerializedName("saturday_enable")
    private int saturdayEnable;
    @SerializedName("saturday_open")
    private String saturdayOpen;
    @SerializedName("saturday_close")
    private String saturdayClose;

    @SerializedName("sunday_enable")
    private int sundayEnable;
    @SerializedName("sunday_open")
    private String sundayOpen;
    @SerializedName("sunday_close")
    private String sundayClose;

    /**
     * Zero-pads hour and minute to two digits each, e.g. (9, 5) gives "0905" and (14, 30) gives
     * "1430"; values of 100 or more are not cut.
     */
    public static String formatTime(int hour, int minute) {
        final StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        return builder.toString();
    }

    public static String toDisplayTime(int hour, int minute) {
        return toDisplayTime(formatTime(hour, minute));
    }

    /**
     * Inserts a colon only into four-character strings, e.g. "0905" becomes "09:05"; other lengths
     * come back unchanged, and null throws NullPointerException.
     */
    public static String toDisplayTime(String time) {
        if (time.length() != 4) {
            return time;
        }

        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * Compares the padded times as integers, so (9, 30, 14, 0) compares 930 with 1400 and returns
     * true. It is true only when the second time is strictly later, so equal times give false.
     */
    public static boolean isLaterThan(int hour1, int minute1, int hour2, int minute2) {
        final int value1 = Integer.valueOf(formatTime(hour1, minute1));
        final int value2 = Integer.valueOf(formatTime(hour2, minute2));
        return value2 > value1;
    }

    /**
     * Parses "HH:mm" in the default time zone, and only hour and minute are meaningful in the
     * result. On a parse failure the stack trace is printed and the calendar still holds the
     * current time.
     */
    public static Calendar parseTime(String time) {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Removes the colon from a five-character "HH:mm" string, e.g. "09:05" becomes "0905"; any
     * other length, such as "9:05", becomes "0000", and null throws NullPointerException.
     */
    public static String toStorageTime(String time) {
        if (time.length() != 5) {
            return "0000";
        }

        return time.replace(":", "");
    }

    /**
     * Monday first, each day converted by toDisplayTime, so every open time must be non-null.
     */
    public String[] getOpenTimes() {
        return new String[]{
                toDisplayTime(mondayOpen),
                toDisplayTime(tuesdayOpen),
                toDisplayTime(wednesdayOpen),
                toDisplayTime(thursdayOpen),
                toDisplayTime(fridayOpen),
                toDisplayTime(saturdayOpen),
                toDisplayTime(sundayOpen)
        };
    }

    /**
     * Position i sets weekday i (0 Monday to 6 Sunday) after toStorageTime; positions past 6 are
     * ignored, and days beyond a shorter array keep their values.
     */
    public void setOpenTimes(String[] openTimes) {
        for (int i = 0; i < openTimes.length; i++) {
            final String openTime = toStorageTime(openTimes[i]);
            switch (i) {
                case 0:
                    mondayOpen = openTime;
                    break;
                case 1:
                    tuesdayOpen = openTime;
                    break;
                case 2:
                    wednesdayOpen = openTime;
                    break;
                case 3:
                    thursdayOpen = openTime;
                    break;
                case 4:
                    fridayOpen = openTime;
                    break;
                case 5:
                    saturdayOpen = openTime;
                    break;
                case 6:
                    sundayOpen = openTime;
                    break;
            }
        }
    }

    /**
     * Same order and null rule as getOpenTimes.
     */
    public String[] getCloseTimes() {
        return new String[]{
                toDisplayTime(mondayClose),
                toDisplayTime(tuesdayClose),
                toDisplayTime(wednesdayClose),
                toDisplayTime(thursdayClose),
                toDisplayTime(fridayClose),
                toDisplayTime(saturdayClose),
                toDisplayTime(sundayClose)
        };
    }

    /**
     * Mirrors setOpenTimes for close times, with the same positions and storage conversion.
     */
    public void setCloseTimes(String[] closeTimes) {
        for (int i = 0; i < closeTimes.length; i++) {
            final String closeTime = toStorageTime(closeTimes[i]);
            switch (i) {
                case 0:
                    mondayClose = closeTime;
                    break;
                case 1:
                    tuesdayClose = closeTime;
                    break;
                case 2:
                    wednesdayClose = closeTime;
                    break;
                case 3:
                    thursdayClose = closeTime;
                    break;
                case 4:
                    fridayClose = closeTime;
                    break;
                case 5:
                    saturdayClose = closeTime;
                    break;
                case 6:
                    sundayClose = closeTime;
                    break;
            }
        }
    }

    /**
     * Non-zero flags become true, Monday first.
     */
    public boolean[] getEnabledDays() {
        return new boolean[]{
                toBoolean(mondayEnable),
                toBoolean(tuesdayEnable),
                toBoolean(wednesdayEnable),
                toBoolean(thursdayEnable),
                toBoolean(fridayEnable),
                toBoolean(saturdayEnable),
                toBoolean(sundayEnable)
        };
    }

    /**
     * Stores the raw ints without conversion, so values other than 0 and 1 persist and still read
     * as enabled.
     */
    public void setEnabledDays(int[] enables) {
        for (int i = 0; i < enables.length; i++) {
            final int enable = enables[i];
            switch (i) {
                case 0:
                    mondayEnable = enable;
                    break;
                case 1:
                    tuesdayEnable = enable;
                    break;
                case 2:
                    wednesdayEnable = enable;
                    break;
                case 3:
                    thursdayEnable = enable;
                    break;
                case 4:
                    fridayEnable = enable;
                    break;
                case 5:
                    saturdayEnable = enable;
                    break;
                case 6:
                    sundayEnable = enable;
                    break;
            }
        }
    }

    private boolean toBoolean(int integer) {
        return integer != 0;
    }
}
