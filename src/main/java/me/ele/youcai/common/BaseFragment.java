/*
 * Base fragment that gives each screen fragment injection, event-bus registration, ButterKnife
 * binding and two optional arguments. newFragment creates a fragment by reflection and packs a
 * string and an int into its arguments, and onCreate reads them back into argString and argInt.
 * Event-bus registration starts in onCreate, is restored in onViewCreated and ends in
 * onDestroyView. Title and action-view helpers forward to the host only when it is a BaseActivity.
 */
package me.ele.youcai.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import me.ele.omniknight.ComponentInjector;
import me.ele.omniknight.ComponentProvider;

public class BaseFragment extends Fragment {

    /**
     * Filled in onCreate from the strArgument and intArgument keys. They stay null and 0 when the
     * fragment has no arguments.
     */
    public String argString;
    public int argInt;
    protected Activity activity;
    private Intent launchIntent;

    /**
     * For example, newFragment(MyFragment.class, "id", 3, null) creates a new Bundle holding
     * strArgument "id" and intArgument 3. A Bundle passed in is written into, not copied. If
     * newInstance throws, the exception is printed and null is returned.
     */
    public static <T> T newFragment(Class<T> cls, String argString, int argInt, Bundle args) {
        T f = null;
        try {
            f = cls.newInstance();
            if (args == null) {
                args = new Bundle();
            }
            args.putString("strArgument", argString);
            args.putInt("intArgument", argInt);
            ((Fragment) f).setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentInjector.inject(this);
        // The host activity is captured once here and is not refreshed later.
        this.activity = getActivity();

        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception. The empty onEvent(String) below gives every subclass at least one onEvent
        // method for register to find.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            argString = getArguments().getString("strArgument");
            argInt = getArguments().getInt("intArgument");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A fragment whose view is destroyed and rebuilt, for example one returning from the back
        // stack, gets onViewCreated again without onCreate, so registration is restored here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // enable options
        setHasOptionsMenu(true);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration starts in onCreate, is renewed in onViewCreated, and ends here, when the view goes.
        EventBus.getDefault().unregister(this);
        ComponentProvider.releaseFragment(this);
    }

    /**
     * Does nothing when the stored activity is null or is not a BaseActivity.
     */
    public void setActivityTitle(CharSequence title) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setTitle(title);
        }
    }

    public void setActionView(View view) {
        setActionViewWithParams(view, null);
    }

    public void setActionViewWithParams(View view, ActionBar.LayoutParams layoutParams) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setActionCustomViewWithParams(view, layoutParams);
        }
    }

    public void onEvent(String event) {
    }

    public void startActivityByClass(Class<? extends Activity> target) {
        // Uses the activity captured in onCreate as the context. The override below adds the
        // caller extra.
        Intent intent = new Intent(activity, target);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra holds the fragment's class name, not its host activity's.
        intent.putExtra("EVENTBUS_REQUEST_CLASSNAME", this.getClass().getName());
        super.startActivity(intent);
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }
}
