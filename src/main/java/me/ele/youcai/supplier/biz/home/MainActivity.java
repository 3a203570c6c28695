/*
 * Hosts the supplier home screen: a three-page ViewPager (orders, goods, user center) driven by a
 * bottom MainTabView. While the recognizance condition from UserManager is missing or cannot
 * submit, the user is held on page 2. initViews creates the adapter and reads the condition,
 * initData wires the pager, tabs and page listener, and onEvent re-reads the condition when a
 * RecognizanceChangedEvent arrives. Selecting any page other than index 2 while blocked shows a
 * non-cancelable dialog whose confirm button returns to index 2. Back presses go through
 * BackPressHelper, so the activity finishes only on a second press within two seconds.
 */
package me.ele.youcai.supplier.biz.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.ele.tracker.Tracker;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.AppEnvironment;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsFragment;
import me.ele.youcai.supplier.bu.order.OrderTypeHolderFragment;
import me.ele.youcai.supplier.biz.user.UserCenterFragment;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.RecognizanceCondition;
import me.ele.youcai.supplier.utils.AppUtils;

public class MainActivity extends BaseLoadingActivity {

    /**
     * Records a tracking event with the supplier id as a string, then launches. A null activity
     * does nothing, not even the tracking call.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", String.valueOf(UserManager.getInstance().getSupplierId()));
            Tracker.trackEvent(params);

            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Inject
    UserManager userManager;

    @BindView(R.id.main_pager_vp)
    protected ViewPager viewPager;

    @BindView(R.id.main_tabLayout)
    protected MainTabView tabLayout;
    private HomePagerAdapter pagerAdapter;

    /**
     * Last condition read from userManager. A null value blocks in onPageSelected and onEvent, but
     * not in the start-up check in initData.
     */
    private RecognizanceCondition recognizance;

    /**
     * Built on first use by showRecognizanceDialog and reused afterwards. It stays null until
     * then, which is why onStop checks it.
     */
    private MaterialDialogBuilder confirmDialog;

    /**
     * Index of the last page the listener accepted, starting at 0. The freeze tip sends the pager
     * back here.
     */
    private int lastPosition;

    /**
     * Index of the user-center page, the only page the listener lets through while the condition
     * blocks.
     */
    private final int defaultTab = 2;

    private BackPressHelper backPressHelper = new BackPressHelper();

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initViews() {
        setStatusBarColor(Color.WHITE);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        // initData reads both this and the adapter, so initViews must run before it.
        recognizance = userManager.getRecognizanceCondition();
    }

    @Override
    public void initData() {
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages within two of the current one alive, so with three pages every fragment
        // stays in memory.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabClickListener(new MainTabView.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int position, int id) {
                if (AppEnvironment.environment.equals(me.ele.youcai.common.utils.AppUtils.getBuildType())) {
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with canSubmit() false, selecting 0 fails this test and shows the
                // dialog, and lastPosition keeps its old value. Selecting 2 always passes.
                if (position == defaultTab || (recognizance != null && recognizance.canSubmit())) {
                    // Page 1 is checked for a frozen account only after the condition passes. A
                    // frozen user sees the tip, confirming it returns to lastPosition, and
                    // lastPosition is not set to 1.
                    if (position == 1 && userManager.isFreezing()) {
                        AppUtils.showFreezeTip(getHostActivity(), new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                viewPager.setCurrentItem(lastPosition);
                            }
                        });
                    } else {
                        lastPosition = position;
                    }
                } else {
                    showRecognizanceDialog();
                }
            }
        });

        // At start, a present but blocking condition jumps straight to index 2 and syncs the tab
        // view. A null condition leaves the pager on its first page.
        if (recognizance != null && !recognizance.canSubmit()) {
            viewPager.setCurrentItem(defaultTab);
            tabLayout.setTab(defaultTab);
        }
    }

    @Override
    public void initListeners() {
        AppEnvironment.fetchServiceAgreement(this);
    }

    @Override
    public void setupActionBar() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the only way out by back is the second press
        // handled in exitOnDoubleBack.
        exitOnDoubleBack();
    }

    /**
     * Holds the window in which a second back press exits. markBackPressed sets the flag, and
     * resetRunnable clears it after EXIT_INTERVAL_MS.
     */
    class BackPressHelper {
        private static final long EXIT_INTERVAL_MS = 2000;
        private boolean backPressed;
        private Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        };

        public void markBackPressed() {
            backPressed = true;
            // The Handler binds to the calling thread's Looper, here the UI thread from
            // onBackPressed. Example: a press at 0 ms sets the flag and a press at 1500 ms
            // finishes; a press at 2500 ms instead shows the toast again and restarts the window.
            new Handler().postDelayed(resetRunnable, EXIT_INTERVAL_MS);
        }

        public boolean getBackPressed() {
            return backPressed;
        }

        public void setBackPressed(boolean backPressed) {
            this.backPressed = backPressed;
        }
    }


    private void exitOnDoubleBack() {
        if (backPressHelper.getBackPressed()) {
            finish();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            backPressHelper.markBackPressed();
        }
    }

    public int getCurrentTab() {
        // Returns 0 before the pager is bound, which onEvent then treats as a page other than the
        // user center.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for that
     * position yet, so each call returns a new instance.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new OrderTypeHolderFragment();
                    break;
                case 1:
                    fragment = new GoodsFragment();
                    break;
                case 2:
                // Index 2 and any out-of-range index both give the user center.
                default:
                    fragment = new UserCenterFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the three cases in getItem and the three tab labels bound in
            // MainTabView_ViewBinding.
            return 3;
        }
    }

    /**
     * Carries no data; the receiver re-reads the condition from UserManager.
     */
    public static class RecognizanceChangedEvent {

    }

    /**
     * Example: if the user is on page 1 when the condition turns blocking, the dialog appears; on
     * page 2 nothing is shown.
     */
    public void onEvent(RecognizanceChangedEvent ev) {
        recognizance = userManager.getRecognizanceCondition();
        if (getCurrentTab() != defaultTab && (recognizance == null || !recognizance.canSubmit())) {
            showRecognizanceDialog();
        }
    }

    private void showRecognizanceDialog() {
        if (confirmDialog == null) {
            // Not cancelable, so the confirm button, which moves the pager to index 2, is the
            // user's only way to close it.
            confirmDialog = new MaterialDialogBuilder(getHostActivity())
                    .setContentRes(R.string.must_pay_recognizance)
                    .setCancelable(false)
                    .setPositiveTextRes(R.string.confirm)
                    .setCallback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            viewPager.setCurrentItem(defaultTab);
                        }
                    })
                    .build();
        }
        confirmDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the shared dialog while the activity is stopped. The instance is kept and shown
        // again on the next block.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
