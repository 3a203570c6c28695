/*
 * Shows one order type's statuses as a drop-down tab strip above a pager with one list fragment
 * per status, plus a notification text and per-tab badge counts. initViews asks OrderManager for
 * the status list. onStatusBarOrders builds the pager once and hands the same list to the tabs.
 * onError swaps in a failure view whose click repeats that request. Badge counts come from
 * loadNotifications, which order events trigger, and are cached in orderNotifications so they can
 * be redrawn when the tabs arrive or the page becomes visible again. Pager swipes and tab picks
 * keep each other in step.
 */
package me.ele.youcai.supplier.bu.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.ele.configmanager.ConfigManager;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.base.BaseListFragment;
import me.ele.youcai.supplier.base.TitledFragmentPagerAdapter;
import me.ele.youcai.supplier.bu.order.svc.AfterSalesListFragment;
import me.ele.youcai.supplier.model.OrderNotifications;
import me.ele.youcai.supplier.model.StatusBarOrderType;
import me.ele.youcai.supplier.view.DropDownTabLayout;
import me.ele.youcai.supplier.view.LoadFailedView;

/**
 * 某一类的订单的状态列表
 */
public class OrderStatusHolderFragment extends BaseFragment implements OrderManager.StatusBarOrderCallback, DropDownTabLayout.OnOrderTypeItemSelectedListener {

    @Inject
    OrderManager orderPresenter;

    @BindView(R.id.ll_content_view)
    protected View contentView;
    @BindView(R.id.ll_failed_view)
    protected LoadFailedView failedView;
    @BindView(R.id.drop_down_tablayout)
    protected DropDownTabLayout dropDownTabLayout;
    @BindView(R.id.order_pager_vp)
    protected ViewPager orderViewpager;
    @BindView(R.id.order_notification)
    protected TextView notificationTextView;

    /**
     * Built on the first status list and kept afterwards; whether it is null is how setupPager
     * chooses between building and refreshing.
     */
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * One list fragment per status, in the order the status list gave them, so tab position N and
     * pager page N refer to the same status.
     */
    private List<BaseListFragment> listFragments;
    /**
     * 0 shows the config notification text and uses pending counts for badges; any other value
     * hides the text and uses active counts.
     */
    private int orderType;
    private OrderNotifications orderNotifications;// 为了延迟显示通知数字

    @Override
    public int getLayoutId() {
        return R.layout.order_status_list_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // orderType must be set before the load below, since the request and every later branch
        // read it.
        this.orderType = argInt;


        // The fragment is passed as the callback, so the result arrives in onStatusBarOrders or
        // onError.
        orderPresenter.loadStatusBarOrders(this, orderType, this);
    }

    @Override
    public void initData() {
        super.initData();
        dropDownTabLayout.setOnOrderTypeItemSelectedListener(this);

        // The notification text is read from config only here and is not refreshed by later
        // events.
        updateNotificationBar();
    }

    /**
     * Called on every successful status load, including retries after onError.
     */
    private void setupPager(List<StatusBarOrderType> statusBarOrderTypes) {
        // 页面只在首次创建，之后仅刷新
        if (pagerAdapter == null) {
            listFragments = new ArrayList<>();
            for (StatusBarOrderType statusBarOrderType : statusBarOrderTypes) {
                if (statusBarOrderType.isSpecialService()) {// 如果是售后
                    // After-sales pages get no status argument; other pages get the status id as a
                    // string, so id 12 becomes "12".
                    listFragments.add(AfterSalesListFragment.newFragment(AfterSalesListFragment.class, null, orderType, null));
                } else {
                    listFragments.add(OrderListFragment.newFragment(OrderListFragment.class, String.valueOf(statusBarOrderType.getId()), orderType, null));
                }
            }
            // The Fragment array is sized to the list, so toArray fills it in place.
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), listFragments.toArray(new Fragment[listFragments.size()]));
            // With the limit equal to the page count, every status page stays created, so
            // switching tabs keeps each list's loaded state.
            orderViewpager.setOffscreenPageLimit(listFragments.size());
            orderViewpager.setAdapter(pagerAdapter);
            // Swipes move the drop-down tab. The other direction is onOrderTypeItemSelected. The null
            // check covers callbacks that arrive after the views are unbound.
            orderViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (dropDownTabLayout != null) {
                        dropDownTabLayout.selectTab(position);
                    }
                }
            });
        } else {
            // Later loads only refresh the adapter, and the pages built on the first load are kept
            // as they are.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void updateNotificationBar() {
        // Only order type 0 can show the banner; an empty supplier_notification value hides it as
        // well.
        if (orderType != 0) {
            notificationTextView.setVisibility(View.GONE);
        } else {
            String notification = ConfigManager.getString("supplier_notification", "");
            if (StringUtils.isNotEmpty(notification)) {
                notificationTextView.setVisibility(View.VISIBLE);
                notificationTextView.setText(notification);
            } else {
                notificationTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * When the parent pager makes this page visible while it is resumed, the cached counts are
     * drawn on the tabs again.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isResumed() && menuVisible && orderNotifications != null) {
            showNotifications(orderNotifications);
        }
    }

    /**
     * Any order change refreshes counts for type 0 only; other types refresh through an
     * OrderTypeEvent that carries their own type.
     */
    public void onEvent(OrderManager.OrderChangedEvent orderChangedEvent) {
        if (orderType == 0) {
            loadNotifications();
        }
    }

    public void onEvent(OrderListFragment.OrderTypeEvent orderTypeEvent) {
        if (orderTypeEvent.getOrderType() == orderType) {
            loadNotifications();
        }
    }

    /**
     * The callback goes through showNotifications, which both caches and draws the counts.
     */
    private void loadNotifications() {
        orderPresenter.loadOrderNotifications(orderType, new OrderManager.NotificationsCallback() {
            @Override
            public void onNotifications(OrderNotifications orderNotifications) {
                showNotifications(orderNotifications);
            }
        });
    }

    private void showNotifications(OrderNotifications orderNotifications) {
        this.orderNotifications = orderNotifications;
        int[] pendingCounts = orderNotifications.getPendingCounts();
        // Type 0 badges use pending counts and other types use active counts; pending counts are
        // read in both cases.
        int[] actives = orderType != 0 ? orderNotifications.getActiveCounts() : pendingCounts;

        // Can run from events or visibility changes before setDatas has given the tabs their data,
        // which is why onStatusBarOrders reapplies the cached counts.
        dropDownTabLayout.updateBadges(actives);
    }


    @Override
    public void onStatusBarOrders(List<StatusBarOrderType> statusBarOrderTypes) {
        contentView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);

        // The pager is built from the same list the tabs receive next, so tab and page positions
        // line up.
        setupPager(statusBarOrderTypes);
        dropDownTabLayout.setDatas(statusBarOrderTypes);
        // Counts that arrived before the tabs are shown now.
        if (orderNotifications != null) {
            showNotifications(orderNotifications);
        }
    }

    @Override
    public void onError(String msg) {
        contentView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        failedView.setFailedMessage(msg);
        // The retry repeats the first request with the same order type, and a later success makes
        // the content view visible again.
        failedView.setOnClickToLoadListener(new LoadFailedView.ClickToLoadListener() {
            @Override
            public void onClickToLoad() {
                orderPresenter.loadStatusBarOrders(OrderStatusHolderFragment.this, orderType, OrderStatusHolderFragment.this);
            }
        });
    }

    @Override
    public void onOrderTypeItemSelected(int position, StatusBarOrderType orderType) {
        // Moving the pager fires its onPageSelected listener, which selects the same tab again.
        orderViewpager.setCurrentItem(position);
    }
}
