/*
 * Wraps the MaterialDialog library's Builder in chainable setters and keeps the built dialog for
 * show, dismiss and state checks. The constructor creates the builder only for a non-null context
 * and gives all three action buttons one shared color. With a null context every setter is a no-op
 * that still returns this, and build returns null. Callers chain setters, call build, then show;
 * show before build does nothing.
 */
package me.ele.youcai.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class MaterialDialogBuilder {
    /**
     * Null until build runs, and build sets it at most once; while null, show and dismiss do
     * nothing and isShowing is false.
     */
    private MaterialDialog dialog;
    /**
     * Null when the constructor got a null context; every setter checks it before delegating.
     */
    private MaterialDialog.Builder builder;

    public MaterialDialogBuilder(Context context) {
        // Uses the light theme when none is given.
        this(context, Theme.LIGHT);
    }

    public MaterialDialogBuilder(Context context, Theme theme) {
        if (context != null) {
            builder = new MaterialDialog.Builder(context);
            builder.theme(theme);
            // The same parsed color goes to the positive, negative and neutral buttons, so all
            // three match.
            builder.positiveColor(Color.parseColor("#3190e8"));
            builder.negativeColor(Color.parseColor("#3190e8"));
            builder.neutralColor(Color.parseColor("#3190e8"));
        }
    }


    //region 基本信息
    @NonNull
    public MaterialDialogBuilder setAutoDismiss(boolean dismiss) {
        if (builder != null) {
            // Passes the flag straight through to the library's autoDismiss.
            builder.autoDismiss(dismiss);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setTitleRes(int titleRes) {
        if (builder != null) {
            // Resource-id variant of setTitle; the id goes to the builder as is.
            builder.title(titleRes);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setTitle(CharSequence title) {
        if (builder != null) {
            builder.title(title);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setContentRes(int contentRes) {
        if (builder != null) {
            // Resource-id variant of setContent.
            builder.content(contentRes);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setContent(CharSequence content) {
        if (builder != null) {
            builder.content(content);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setIconRes(int iconRes) {
        if (builder != null) {
            // Three icon setters take a drawable resource, a Drawable or a theme attribute; each
            // passes its argument straight to the builder.
            builder.iconRes(iconRes);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setIcon(Drawable drawable) {
        if (builder != null) {
            builder.icon(drawable);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setIconAttr(int iconAttrRes) {
        if (builder != null) {
            builder.iconAttr(iconAttrRes);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setPositiveTextRes(@StringRes int positiveText) {
        if (builder != null) {
            // The Res variants of the button texts take string resource ids, marked @StringRes;
            // the CharSequence variants take ready text.
            builder.positiveText(positiveText);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setPositiveText(CharSequence message) {
        if (builder != null) {
            builder.positiveText(message);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setNegativeText(CharSequence message) {
        if (builder != null) {
            builder.negativeText(message);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setNegativeTextRes(@StringRes int negativeText) {
        if (builder != null) {
            builder.negativeText(negativeText);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setNeutralText(CharSequence message) {
        if (builder != null) {
            builder.neutralText(message);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setNeutralTextRes(@StringRes int neutralText) {
        if (builder != null) {
            builder.neutralText(neutralText);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setCallback(MaterialDialog.ButtonCallback callback) {
        if (builder != null) {
            // One ButtonCallback receives presses on all of the dialog's action buttons.
            builder.callback(callback);
        }
        return this;
    }
    //endregion

    //region 监听
    @NonNull
    public MaterialDialogBuilder setCancelable(boolean cancelable) {
        if (builder != null) {
            // Passed to the builder as given.
            builder.cancelable(cancelable);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (builder != null) {
            builder.cancelListener(listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        if (builder != null) {
            builder.showListener(listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (builder != null) {
            builder.dismissListener(listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (builder != null) {
            // Passed straight to the builder's keyListener.
            builder.keyListener(listener);
        }
        return this;
    }
    //endregion

    //region 列表
    @NonNull
    public MaterialDialogBuilder setItemsRes(int itemsRes) {
        if (builder != null) {
            builder.items(itemsRes);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setItems(CharSequence[] items) {
        if (builder != null) {
            builder.items(items);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setItemsResWithCallback(int itemsRes, @NonNull MaterialDialog.ListCallback listener) {
        if (builder != null) {
            // Sets the items and their click callback in one call, the same as calling setItemsRes
            // and then adding the callback.
            builder.items(itemsRes);
            builder.itemsCallback(listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setItemsWithCallback(CharSequence[] items, @NonNull MaterialDialog.ListCallback listener) {
        if (builder != null) {
            // Array variant of setItemsResWithCallback.
            builder.items(items);
            builder.itemsCallback(listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        if (builder != null) {
            // Hands a custom RecyclerView adapter and its layout manager straight to the builder.
            builder.adapter(adapter, layoutManager);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setCustomViewRes(int customViewRes, boolean wrapInScrollView) {
        if (builder != null) {
            // wrapInScrollView is passed through unchanged.
            builder.customView(customViewRes, wrapInScrollView);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setCustomView(View view, boolean wrapInScrollView) {
        if (builder != null) {
            builder.customView(view, wrapInScrollView);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setSingleChoiceItems(int initialSelection, @NonNull MaterialDialog.ListCallbackSingleChoice listener) {
        if (builder != null) {
            // initialSelection and the listener go to the builder as is.
            builder.itemsCallbackSingleChoice(initialSelection, listener);
        }
        return this;
    }


    @NonNull
    public MaterialDialogBuilder setMultiChoiceItems(@Nullable Integer[] initialSelection, @NonNull MaterialDialog.ListCallbackMultiChoice listener) {
        if (builder != null) {
            // initialSelection may be null, as its annotation allows.
            builder.itemsCallbackMultiChoice(initialSelection, listener);
        }
        return this;
    }
    //endregion

    public MaterialDialogBuilder build() {
        // Builds once and caches the result: later calls return this with the same dialog, so
        // setters called after the first build never reach it. Returns null rather than this when
        // there is no builder, so a chained build().show() throws NullPointerException for a null
        // context.
        if (builder != null) {
            if (dialog == null) {
                dialog = builder.build();
            }
            return this;
        } else {
            return null;
        }
    }

    public void show() {
        // Does nothing before build; any exception from showing is printed and swallowed.
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        try {
            // Dismisses only a dialog that is showing; any exception is printed and swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MaterialDialog getDialog() {
        // Null before build or when the context was null.
        return dialog;
    }
}
