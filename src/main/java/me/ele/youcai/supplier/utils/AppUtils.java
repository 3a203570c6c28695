/*
 * Static helpers used across the supplier app's screens. They cover dialling, joining strings,
 * parsing query strings, the soft keyboard, required-field checks, two-decimal arithmetic,
 * timestamp formatting, image and tip dialogs, status bar layout, shape drawables and reading the
 * build channel and version. Most methods stand alone; a few are thin wrappers over a sibling,
 * such as joinStrings over joinStringsWithLimit and cornerDrawable over cornerStrokeDrawable. The
 * class holds no mutable state and cannot be instantiated.
 */
package me.ele.youcai.supplier.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.ele.foundation.AppInfo;
import me.ele.youcai.common.lib.image.ImageHelper;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;

/**
 * 工具类
 */
final public class AppUtils {

    private AppUtils() {}

    public static final String SERVICE_PHONE = "01055500000";

    public static void callServicePhone(Context context) {
        dialPhone(context, SERVICE_PHONE);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. Any failure
     * to start it, such as no app handling the intent, is printed and swallowed.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        try {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字符串数组拼接成逗号分隔的字符串
     */
    public static String joinStrings(List<String> strings) {
        // Passing the list size as the limit means every element is joined; a null list gives a
        // limit of 0 and an empty result.
        return joinStringsWithLimit(strings, strings == null ? 0 : strings.size());
    }


    /**
     * 将字符串数组拼接成逗号分隔的字符串, 限制取出不超过limit的元素来拼接
     */
    public static String joinStringsWithLimit(List<String> strings, int limit) {
        // The first element is always appended, so a limit of 0 or 1 still yields one element. For
        // example, ["a","b","c"] with limit 2 gives "a,b", and an empty or null list gives "".
        String result = "";
        if (strings != null && strings.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(strings.get(0));
            for (int i = 1; i < strings.size() && i < limit; i++) {
                stringBuilder.append(",").append(strings.get(i));
            }
            result = stringBuilder.toString();
        }
        return result;

    }


    public static void showSoftInput2(Context context, EditText editText) {
        // Focus is requested first because the input method attaches to the focused view;
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        editText.requestFocus();
        InputMethodManager imm = ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        // Closing goes through the window token of any view in the window, so the view need not be
        // the one holding focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInputFromToken(Context context, IBinder token) {
        InputMethodManager imm = ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 解析网络请求URL里面的参数
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (StringUtils.isEmpty(url)) {
            return params;
        }

        int start = url.indexOf("?");
        // A missing '?' or a trailing '?' with nothing after it both give an empty map.
        if (start == -1 || start >= url.length() - 1) {
            return params;
        }

        String query = url.substring(start + 1, url.length());
        if (StringUtils.isEmpty(query)) {
            return params;
        }

        String[] temp = query.split("&");
        if (temp != null && temp.length > 0) {
            for (String item : temp) {
                if (item == null || item.length() <= 0) {
                    continue;
                }
                // Only items that split into exactly two parts are kept. For "a=1&b=&c=2=3", "b="
                // splits to one part and "c=2=3" to three, so only a→1 is stored. Values are not
                // URL-decoded, and a repeated key keeps its last value.
                String[] param = item.split("=");
                if (param.length != 2) {
                    continue;
                }
                params.put(param[0], param[1]);
            }
        }

        return params;
    }

    /**
     * Stops at the first empty field and returns false; a null argument array counts as valid.
     */
    public static boolean checkNotEmpty(EditText... editTexts) {
        if (null != editTexts) {
            for (EditText editText : editTexts) {
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    try {
                        // The field's tag, when it is a String, prefixes the "not null" toast. A
                        // non-String tag fails the cast and falls back to the bare message.
                        String prefixTag = (String) editText.getTag();
                        ToastUtils.showShort(prefixTag
                                + ResourceUtils.getString(R.string.notnull));
                        editText.requestFocus();
                    } catch (Exception e) {
                        ToastUtils.showShort(R.string.notnull);
                    }
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    public static double multiply2(double v1, double v2) {
        // Going through String.valueOf builds the decimal from the printed value instead of the
        // binary double. For example, 1.115 × 1 stays 1.115 and rounds half up to 1.12.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Unlike multiply2, the result is not rounded to two places.
        return b1.subtract(b2).doubleValue();
    }

    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The input is in seconds and is converted to milliseconds; the output uses the device's
        // default locale and time zone.
        return dformat.format(new Date(timestamp * 1000L));
    }

    /**
     * 显示大图
     */
    public static Dialog showImageDialog(Context context, String imgUrl) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.simple_imageview);
        ImageView iv = (ImageView) dialog.findViewById(R.id.simple_iv_image);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is a square 90% of the screen width, and the image loader is given that width
        // converted to dp.
        int width = (int) (ViewUtils.getScreenWidth(context) * 0.9);
        params.width = width;
        params.height = width;
        window.setAttributes(params);
        ImageHelper.init(context).displayResized(iv, imgUrl, ViewUtils.px2dp(context, width), R.drawable.icon_vegetable);
        dialog.show();
        return dialog;
    }

    /**
     * Returns true as soon as one character satisfies isValidXmlChar; empty or null input returns
     * false.
     */
    public static boolean hasValidXmlChar(String val) {
        if (StringUtils.isEmpty(val)) {
            return false;
        }
        int len = val.length();
        for (int i = 0; i < len; i++) {
            if (isValidXmlChar(val.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // true for characters outside the XML character ranges
    private static boolean isValidXmlChar(char ch) {
        return (ch != 0x9) && (ch != 0xA)
                && (ch != 0xD) && (ch < 0x20 || ch > 0xD7FF)
                && (ch < 0xE000 || ch > 0xFFFD)
                && (ch < 0x10000 || ch > 0x10FFFF);
    }

    /**
     * 判断字符串是否包含中文
     *
     * @return if contains, return true, else return false.
     */
    public static boolean containsChinese(String str) {
        // The range covers the common CJK unified ideographs. A null str is not handled.
        Matcher m = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str);
        return m.find();
    }


    /**
     * Calculate the byte length of a string contains Chinese.
     * return the byte length of str (a Chinese counts for two bytes, a letter counts for one byte)
     */
    public static int byteLength(String str) {
        int w = 0;
        if (StringUtils.isEmpty(str)) {
            return w;
        }

        for (int i = 0; i < str.length(); i++) {
            // Code points 0 to 255 count as 1 and all others as 2, so "a中" is 3. A character
            // outside the BMP is visited at both surrogate indices and counts 4.
            int c = Character.codePointAt(str, i);
            if (c >= 0 && c <= 255) {
                w += 1;
            } else {
                w += 2;
            }
        }
        return w;
    }

    /**
     * 实现状态栏透明
     */
    @TargetApi(19)
    public static void setStatusBarPlaceholder(Context context, View container) {
        if (container == null) {
            return;
        }

        // The Activity cast means context must be an Activity on API 19 and above. The container
        // must hold the placeholder view in every branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat styling
            Window w = ((Activity) context).getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop styling
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            } else {
                w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // We always need to add a place-holder to the top of our content view, so it gets placed under the
            // status bar universally on Android 4.4+ devices.
            View placeholder = container.findViewById(R.id.placeholder_view_statusBarHolder);
            int height = getStatusBarHeight(context);
            ViewUtils.setHeight(placeholder, height, 0);
            placeholder.setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.placeholder_view_statusBarHolder).setVisibility(View.GONE);
        }

    }

    private static int getStatusBarHeight(Context context) {
        // Uses 20dp when the platform's status_bar_height dimension is not found, since
        // getIdentifier returns 0 in that case.
        int result = ViewUtils.dp2px(context, 20.0F);
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        // Reads the platform's navigation_bar_height dimension directly, with no fallback.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void showFreezeTip(Context context, MaterialDialog.ButtonCallback callback) {
        // The dialog cannot be dismissed by back or an outside tap, and it sets only a confirm
        // button, so callback receives the user's only way out.
        new MaterialDialogBuilder(context).setContentRes(R.string.freeze_tip)
                .setCancelable(false)
                .setPositiveTextRes(R.string.confirm)
                .setCallback(callback).build().show();

    }

    //创建带圆角的背景，也可实现矩形的背景
    public static GradientDrawable cornerDrawable(float radius, @ColorInt int fillColor) {
        // A stroke width of 0 draws no border.
        return cornerStrokeDrawable(radius, 0, 0, fillColor);
    }

    //创建带边框圆角背景，也可实现带边框的矩形的背景
    public static GradientDrawable cornerStrokeDrawable(float radius, int strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    //创建圆，大小必须与圆的直径一致
    public static GradientDrawable circleDrawable(int size, int fillColor) {
        return circleStrokeDrawable(size, 0, 0, fillColor);
    }

    public static GradientDrawable circleStrokeDrawable(int size, int strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        // The intrinsic size is the diameter, so the oval is a circle only when the view is sized
        // to match.
        gd.setSize(size, size);
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            // setBackground exists only from API 16; older versions use setBackgroundDrawable. A
            // null view is ignored.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }


    //获取打包渠道名称 for app meta data
    public static String getChannel(Context context) {
        //注意使用 GET_META_DATA
        try {
            // Reads the "CHANNEL" meta-data entry, which needs GET_META_DATA. An unknown package
            // returns "".
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).
                    metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取应用版本
    public static String getVersionName(Context context) {
        try {
            // The package name comes from AppInfo, not from context. Any failure returns "".
            return context.getPackageManager().getPackageInfo(AppInfo.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取打包渠道名称 for APK assets
    public static String getChannelFromApk(Context context) {
        String channel = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                final String name = entry.getName();
                // Negating indexOf turns "not found" (-1) into 1, so this matches the first entry
                // whose name contains "ycchannel".
                if (1 != -name.indexOf("ycchannel")) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Drops everything up to and including the first '_'. For example, "x/ycchannel_abc_d"
        // becomes "abc_d". A name with no '_', or no match at all, gives "".
        String[] arr = channel.split("_");
        if (arr != null && arr.length >= 2) {
            channel = channel.substring(arr[0].length() + 1);
        } else {
            channel = "";
        }
        return channel;
    }

}
