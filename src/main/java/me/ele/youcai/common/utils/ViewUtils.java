/*
 * Static helpers for Android views. They cover setting a background while keeping padding,
 * null-tolerant visibility checks and toggles, sizing through layout params, enabling a view tree,
 * and converting between dp, sp and px or reading screen size. Every size setter goes through
 * resolveSize, which converts only dp values and leaves the MATCH_PARENT and WRAP_CONTENT markers
 * as they are. When a view has no layout params yet, createLayoutParams builds plain ones and then
 * asks the parent, by reflection, to turn them into its own params type.
 */
package me.ele.youcai.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Method;

public class ViewUtils {

    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final float ROUNDING_OFFSET = 0.5f;

    private ViewUtils() {
    }

    /**
     * The padding is read before the background is set and written back afterwards, so the result
     * is the view's padding plus the drawable's. For example, a view left padding of 8 and a
     * drawable left padding of 4 give a left padding of 12. The view and the drawable must both be
     * non-null.
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        Rect padding = new Rect();
        drawable.getPadding(padding);
        int paddingTop = view.getPaddingTop() + padding.top;
        int paddingLeft = view.getPaddingLeft() + padding.left;
        int paddingRight = view.getPaddingRight() + padding.right;
        int paddingBottom = view.getPaddingBottom() + padding.bottom;
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void setBackgroundResource(View view, int resId) {
        // An unknown resId makes getDrawable throw Resources.NotFoundException before the view is
        // touched.
        Drawable drawable = view.getResources().getDrawable(resId);
        setBackgroundKeepPadding(view, drawable);
    }

    /**
     * A null view counts as not gone, and isVisible below likewise counts it as not visible.
     */
    public static boolean isGone(View view) {
        return view != null && view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The unit is a TypedValue COMPLEX_UNIT constant, and only dp is converted. Existing params
     * are changed in place. A view without params gets new ones with a WRAP_CONTENT height.
     */
    public static void setWidth(View view, int width, int unit) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = resolveSize(view, width, unit);
            } else {
                view.setLayoutParams(createLayoutParams(view, width, WRAP_CONTENT, unit));
            }
        }
    }

    public static void setWidthDp(View view, int width) {
        setWidth(view, width, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void setWidthPx(View view, int width) {
        setWidth(view, width, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * This mirrors setWidth: existing params are changed in place, and new params get a
     * WRAP_CONTENT width.
     */
    public static void setHeight(View view, int height, int unit) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = resolveSize(view, height, unit);
            } else {
                view.setLayoutParams(createLayoutParams(view, WRAP_CONTENT, height, unit));
            }
        }
    }

    public static void setHeightDp(View view, int height) {
        setHeight(view, height, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void setHeightPx(View view, int height) {
        setHeight(view, height, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) are returned as they are, even for dp, because
     * converting them would turn the markers into ordinary pixel sizes. Example: 10 dp at density
     * 2 gives 20 px, while -1 stays -1. Every unit other than dp, such as sp, returns size
     * unchanged.
     */
    private static int resolveSize(View view, int size, int unit) {
        if ((size == MATCH_PARENT || size == WRAP_CONTENT) || !isDpUnit(unit)) {
            return size;
        }
        return dp2px(view.getContext(), size);
    }

    public static void setSizeDp(View view, int width, int height) {
        setLayoutSize(view, width, height, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void setSizePx(View view, int width, int height) {
        setLayoutSize(view, width, height, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Both dimensions share one unit. New params are only created when the view has none, so no
     * existing param subclass is replaced.
     */
    private static void setLayoutSize(View view, int width, int height, int unit) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = resolveSize(view, width, unit);
                lp.height = resolveSize(view, height, unit);
            } else {
                view.setLayoutParams(createLayoutParams(view, width, height, unit));
            }
        }
    }

    private static boolean isDpUnit(int unit) {
        return TypedValue.COMPLEX_UNIT_DIP == unit;
    }

    /**
     * getDeclaredMethod finds only methods declared on the parent's exact class, not inherited
     * ones. When that class does not declare generateLayoutParams(LayoutParams), the exception is
     * caught and the plain ViewGroup.LayoutParams are returned. The method returns null only for a
     * null view.
     */
    private static ViewGroup.LayoutParams createLayoutParams(View view, int width, int height, int unit) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            ViewParent viewParent = view.getParent();
            layoutParams = new ViewGroup.LayoutParams(resolveSize(view, width, unit), resolveSize(view, height, unit));
            if (viewParent instanceof ViewGroup) {
                // let the parent convert the params to its own LayoutParams type
                try {
                    View parent = (View) view.getParent();
                    Method generateLayoutParams = parent.getClass().getDeclaredMethod("generateLayoutParams",
                        ViewGroup.LayoutParams.class);
                    generateLayoutParams.setAccessible(true);
                    layoutParams = (ViewGroup.LayoutParams) generateLayoutParams.invoke(parent, layoutParams);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return layoutParams;
    }

    /**
     * Depth-first: the view itself is set, then each child subtree in index order. The view must
     * be non-null.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Adding 0.5 before the cast rounds to nearest for positive values. Example: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + ROUNDING_OFFSET);
    }

    public static int sp2px(Context context, float spValue) {
        // applyDimension uses the display's font-scaled density. The result is truncated with no
        // rounding offset.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
            context.getResources().getDisplayMetrics());
    }

    /**
     * Example: 45 px at density 2 gives 22.5 + 0.5 = 23.0, so 23.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + ROUNDING_OFFSET);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Example: a width of 1080 px at density 3 with redundant 16 gives 1080 - 48 = 1032.
     */
    public static int getScreenWidthMinusDp(Context context, int redundant) {
        return getScreenWidth(context) - dp2px(context, redundant);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightMinusDp(Context context, int redundant) {
        return getScreenHeight(context) - dp2px(context, redundant);
    }
}
