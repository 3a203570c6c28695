/*
 * Shows the deposit records in tabs. setupViewPager makes one RecognizanceFragment per entry of
 * TYPES, titles them from a string array, and links the tabs to the pager. Tab order, TYPES order
 * and title array order must match.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.base.TitledFragmentPagerAdapter;

public class RecognizanceListActivity extends BaseLoadingActivity {

    @BindView(R.id.recognizance_tablayout)
    protected TabLayout tablayout;
    @BindView(R.id.recognizance_viewpager)
    protected ViewPager viewPager;

    // record types, one tab each: all, pay, deduct, refund
    public static final int[] TYPES = new int[]{
            0,
            1,
            -1,
            2
    };

    /**
     * Starts the activity with no extras; the tabs come only from TYPES.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, RecognizanceListActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognizance;
    }

    @Override
    public void initData() {
        setTitle(R.string.margin_water);
        setupViewPager();
    }

    private void setupViewPager() {
        Fragment[] fragments = new Fragment[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            // Each fragment gets its TYPES entry through newFragment's int argument.
            Fragment item = RecognizanceFragment.newFragment(RecognizanceFragment.class, null, TYPES[i], null);
            fragments[i] = item;
        }
        String[] types = getResources().getStringArray(R.array.recognizance_type);
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, types);
        viewPager.setAdapter(pagerAdapter);
        // With four types the limit is 3, so all tabs stay alive and keep their loaded lists when
        // switching.
        viewPager.setOffscreenPageLimit(TYPES.length - 1);
        tablayout.setupWithViewPager(viewPager);
    }


}
