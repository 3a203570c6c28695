/*
 * Base for dialog fragments whose content comes from a layout resource. onCreate applies the
 * subclass's style and theme, falling back to STYLE_NORMAL and Theme_Holo when either is 0.
 * onCreateView inflates getLayoutRes and passes the root to setupView.
 */
package me.ele.youcai.common.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class BaseDialogFragment extends DialogFragment {

    private View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getStyle() == 0 ? STYLE_NORMAL : getStyle(), getTheme() == 0 ? android.R.style.Theme_Holo : getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // override default inflation process
        contentView = inflater.inflate(getLayoutRes(), container, false);
        setupView(contentView);
        return contentView;
    }

    abstract public void setupView(View view);

    /**
     * T is inferred from the assignment, so a mismatched type throws ClassCastException at the
     * caller. contentView is only set once onCreateView runs, so this works from setupView onward.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    abstract public int getLayoutRes();

    abstract public int getStyle();

    @Override
    abstract public int getTheme();
}
