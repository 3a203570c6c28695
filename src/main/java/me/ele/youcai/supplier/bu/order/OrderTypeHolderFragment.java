/*
 * Hosts two OrderStatusHolderFragment pages, order types 0 and 1, in a pager, and switches between
 * them from a two-button radio group in a custom action bar that also opens order search. The
 * radio group and the pager drive each other: a swipe checks the matching button, and checking a
 * button moves the pager. suppressCheckChange stops that programmatic check from moving the pager
 * back. At view creation the action bar is set up only when the recognizance condition is null or
 * allows submitting. setMenuVisibility sets it up without that check whenever the page becomes
 * visible while resumed.
 */
package me.ele.youcai.supplier.bu.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.base.TitledFragmentPagerAdapter;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.RecognizanceCondition;
import me.ele.youcai.supplier.utils.AppUtils;

/**
 * 订单类型
 */
public class OrderTypeHolderFragment extends BaseFragment {

    @BindView(R.id.orderType_pager_vp)
    protected ViewPager viewPager;
    @BindView(R.id.placeholder_ll_container)
    protected View placeholderContainer;

    /**
     * Array index equals the order type passed to each child: 0 goes with the shop button and 1
     * with the platform button.
     */
    private OrderStatusHolderFragment[] statusFragments;
    /**
     * Inflated on the first setupActionBar call and reused afterwards; orderTypeGroup is set at
     * the same time, so both stay null until then.
     */
    private View actionBarView;
    private RadioGroup orderTypeGroup;
    /**
     * True only while onPageSelected checks a button itself, so onCheckedChanged skips moving the
     * pager back.
     */
    private boolean suppressCheckChange;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        AppUtils.setStatusBarPlaceholder(getActivity(), placeholderContainer);


        setActivityTitle("");
        RecognizanceCondition recognizanceCondition = UserManager.getInstance().getRecognizanceCondition();
        // A null condition is treated the same as one that allows submitting.
        if (recognizanceCondition == null || recognizanceCondition.canSubmit()) {
            setupActionBar();
        }

        statusFragments = new OrderStatusHolderFragment[2];
        statusFragments[0] = OrderStatusHolderFragment.newFragment(OrderStatusHolderFragment.class, null, 0, null);
        statusFragments[1] = OrderStatusHolderFragment.newFragment(OrderStatusHolderFragment.class, null, 1, null);
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), statusFragments);
        viewPager.setAdapter(pagerAdapter);
        // Both status pages stay created, so each keeps its loaded tabs and counts while the other
        // is shown.
        viewPager.setOffscreenPageLimit(statusFragments.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Until setupActionBar has run there is no radio group to keep in step.
                if (orderTypeGroup == null) {
                    return;
                }
                suppressCheckChange = true;
                // Page 0 maps to the shop button and any other page to the platform button.
                orderTypeGroup.check(position == 0 ? R.id.order_rbtn_shopOrder : R.id.order_rbtn_platformOrder);
                suppressCheckChange = false;
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs each time the page turns visible while resumed; the null check in setupActionBar
        // keeps this to one inflated view.
        if (isResumed() && menuVisible) {
            setupActionBar();
        }
    }

    public void setupActionBar() {
        if (actionBarView == null) {
            // Inflated with no parent because it is handed to setActionView rather than added to
            // this fragment's layout.
            actionBarView = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_order, null);
            orderTypeGroup = (RadioGroup) actionBarView.findViewById(R.id.order_rgroup_order);
            orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (!suppressCheckChange) {
                        // Any checked id other than the shop button maps to page 1.
                        int currentPage = checkedId == R.id.order_rbtn_shopOrder ? 0 : 1;
                        viewPager.setCurrentItem(currentPage);
                    }
                }
            });
            actionBarView.findViewById(R.id.order_iv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchOrderFragment.start(getActivity());
                }
            });
        }
        setActionView(actionBarView);
    }
}
