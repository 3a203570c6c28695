/*
 * Base activity for the app's screens. onCreate does its steps in a fixed order: it injects
 * components, registers with the event bus, applies the standard action bar options and sends a
 * tracking event. onDestroy undoes the registration and releases the injected components. The
 * status bar color is applied later, in onPostCreate, once the content view exists. The action bar
 * switches between a plain title and a custom view through setTitle and
 * setActionCustomViewWithParams. Every activity started from here carries the starting class's
 * name as an extra.
 */
package me.ele.youcai.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import java.util.Map;

import me.ele.omniknight.ComponentInjector;
import me.ele.omniknight.ComponentProvider;
import me.ele.tracker.Tracker;
import me.ele.youcai.common.eventbus.EventBusHelper;

import net.masonliu.statusbarcolor.StatusBarColorUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * 0 is the sentinel for "not set", which makes onPostCreate use the theme's colorPrimaryDark.
     * A real color value of 0 (fully transparent black) therefore cannot be requested.
     */
    protected final int statusBarUnset = 0;
    /**
     * -1 means leave the status bar alone. Because -1 is 0xFFFFFFFF, opaque white cannot be
     * requested through this field.
     */
    protected final int statusBarNone = -1;
    protected Activity activity;
    private Intent launchIntent;
    /**
     * Starts at 0, which equals statusBarUnset, so activities that never call setStatusBarColor
     * get the theme color.
     */
    private int statusBarColor;

    public BaseActivity() {
        super();
    }

    /**
     * 设置在onPostCreate中应用的状态栏颜色，-1表示不修改
     *
     * @param statusBarColor
     */
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * Resolves the attribute with reference resolution on and returns the resource id found, which
     * onPostCreate then turns into a color.
     */
    private int getPrimaryDarkColorRes() {
        TypedValue colorDark = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorDark, true);
        return colorDark.resourceId;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // There are three cases. Unset resolves the theme color and applies it. None returns
        // before anything is applied. Any other value is applied as given.
        if (statusBarColor == statusBarUnset) {
            int primaryDarkColorRes = getPrimaryDarkColorRes();
            statusBarColor = getResources().getColor(primaryDarkColorRes);
        } else if (statusBarColor == statusBarNone) {
            return;
        }
        // This runs after onCreate, so a subclass that set its content view in onCreate already
        // has one when this call happens.
        StatusBarColorUtil.setStatusBarColorAfterSetContentView(this, statusBarColor);
    }

    /**
     * super.onCreate runs first. Injection happens before event-bus registration and action bar
     * setup, and the tracking event is sent last. The event is named after the runtime subclass's
     * simple name and carries whatever getTrackingParams returns; BaseWebActivity overrides it,
     * for example.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentInjector.inject(this);
        this.activity = this;

        EventBusHelper.register(this);
        setupActionBar();
        Tracker.trackNamedEvent(getClass().getSimpleName(), getTrackingParams());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows every layout-id setContentView, so annotated views refer to the layout
        // just set. The View overload is not overridden and does not bind.
        ButterKnife.bind(this);
    }

    /**
     * Returns null by default, meaning the creation event is tracked without parameters.
     */
    public Map getTrackingParams() {
        return null;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate and runs after super.onDestroy.
        EventBusHelper.unregister(this);
        ComponentProvider.releaseActivity(this);
    }

    /**
     * A default String-event handler that does nothing unless a subclass overrides it.
     */
    public void onEvent(String event) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes before the support library handles the up navigation, and the
        // result of that handling is returned.
        finish();
        return super.onSupportNavigateUp();
    }

    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Switches the action bar to title mode: the title is shown and any custom view is hidden.
        // Without an action bar, the call does nothing.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayShowCustomEnabled(false);
            ab.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Routes through the CharSequence overload so the same switch to title mode applies.
        setTitle(getString(resId));
    }

    public void setActionCustomView(View view) {
        setActionCustomViewWithParams(view, null);
    }

    /**
     * The mirror of setTitle: the title is hidden and the custom view is shown. Null params use
     * setCustomView's default layout params.
     */
    public void setActionCustomViewWithParams(View view, ActionBar.LayoutParams layoutParams) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowCustomEnabled(true);
            if (layoutParams != null) {
                ab.setCustomView(view, layoutParams);
            } else {
                ab.setCustomView(view);
            }
        }
    }

    public void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Replaces the whole option set with these four flags, so any other flag, such as
            // show-custom, is cleared until setActionCustomView runs.
            ab.setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP
                            | ActionBar.DISPLAY_SHOW_TITLE
                            | ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_USE_LOGO);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home/up item goes through onBackPressed, so a subclass's back handling applies, for
        // example BaseWebActivity's web history. The item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void startActivityByClass(Class<? extends Activity> target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Tags every intent started here, including those from startActivityByClass, with the
        // starting class's fully qualified name.
        intent.putExtra("EVENTBUS_REQUEST_CLASSNAME", this.getClass().getName());
        super.startActivity(intent);
    }

    /**
     * The launch intent is only stored; nothing in this class sets or reads it.
     */
    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

}
