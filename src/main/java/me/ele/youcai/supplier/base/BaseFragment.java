package me.ele.youcai.supplier.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.tracker.Tracker;
import me.ele.youcai.supplier.R;

/**
 * Base page. The view is inflated from getLayoutId (none for 0); once it is created and bound,
 * readArguments, initViews and initData are called in that order.
 */
public abstract class BaseFragment extends me.ele.youcai.common.BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews();
        initData();
    }

    /**
     * In a screen without a window action bar (the main screen), a page with its own bar container
     * (status-bar placeholder first) holds its action view there, below the placeholder.
     */
    @Override
    public void setActionViewWithParams(View view, ActionBar.LayoutParams layoutParams) {
        ViewGroup container = getView() == null ? null : (ViewGroup) getView().findViewById(R.id.placeholder_ll_container);
        if (container == null || ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            super.setActionViewWithParams(view, layoutParams);
        } else if (view.getParent() == null) {
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        }
    }

    public abstract int getLayoutId();

    public void readArguments() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    /**
     * Records a page view of this page.
     */
    public void onShow(String pageId) {
        Tracker.trackPageView(getClass().getSimpleName(), pageId, null);
    }

    /**
     * Builds the arguments a page reads as argString and argInt.
     */
    public static class Args {
        private final String argString;
        private final int argInt;

        public Args(String argString, int argInt) {
            this.argString = argString;
            this.argInt = argInt;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            // The keys newFragment writes and the base fragment reads in onCreate.
            bundle.putString("strArgument", argString);
            bundle.putInt("intArgument", argInt);
            return bundle;
        }
    }
}
