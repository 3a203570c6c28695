/*
 * Static shortcuts that resolve colors, strings, string arrays and the Resources object through
 * the Context held by AppEnvironment, so callers need no Context of their own. Each call fetches
 * that Context again, so AppEnvironment must hold one before any method here runs.
 */
package me.ele.youcai.supplier.utils;

import android.content.res.Resources;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import me.ele.youcai.supplier.base.AppEnvironment;

/**
 * 工具类，用于获取Application中的资源
 */
public final class ResourceUtils {

    private ResourceUtils() {

    }

    /**
     * 获取RGB的颜色资源的值
     */
    public static int getColor(@ColorRes int colorRes) {
        return AppEnvironment.getInstance().getContext().getResources().getColor(colorRes);
    }

    /**
     * 获取字符串资源
     */
    public static String getString(@StringRes int stringRes) {
        return AppEnvironment.getInstance().getContext().getString(stringRes);
    }

    /**
     * 获取字符串资源并格式化
     */
    public static String getFormattedString(@StringRes int stringRes, Object... formatArgs) {
        // String.format uses the default locale, and the placeholders in the resolved resource
        // string must match formatArgs.
        return String.format(getString(stringRes), formatArgs);
    }

    /**
     * 获取StringArray资源
     */
    public static String[] getStringArray(@ArrayRes int arrayRes) {
        return AppEnvironment.getInstance().getContext().getResources().getStringArray(arrayRes);
    }

    /**
     * 获取Resources
     */
    public static Resources getResources() {
        return AppEnvironment.getInstance().getContext().getResources();
    }

}
