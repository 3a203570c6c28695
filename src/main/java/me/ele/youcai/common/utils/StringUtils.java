package me.ele.youcai.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串相关工具类。
 */
public class StringUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE_NUMBER.matcher(str).matches();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Always two decimals: 12.5 gives "12.50".
     */
    public static String formatPrice(double price) {
        return format("0.00", price);
    }

    /**
     * Always two decimals: 1000 gives "1000.00".
     */
    public static String formatAmount(double amount) {
        return format("0.00", amount);
    }

    /**
     * At most two decimals, trailing zeros dropped: 500.0 gives "500", 12.5 gives "12.5".
     */
    public static String formatMoney(double money) {
        return format("0.##", money);
    }

    /**
     * Like formatMoney, for numbers shown in input fields: 10.0 gives "10".
     */
    public static String formatDouble(double value) {
        return format("0.##", value);
    }

    private static String format(String pattern, double value) {
        // A fixed locale keeps '.' as the separator, so the text parses back as a double.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
