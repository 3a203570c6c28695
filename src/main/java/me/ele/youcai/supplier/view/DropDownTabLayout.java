/*
 * A horizontal bar that pairs a scrollable TabLayout with a toggle arrow, which opens a
 * DropDownPopup listing the same order types. setDatas stores the list, marks item 0 selected and
 * builds one tab per item, each tagged with its index. Selecting a tab and picking a popup row
 * both end in selectOrderType, which dereferences selectedOrderType, a field only setDatas
 * assigns. That method moves the selected flag and text color, refreshes the popup adapter and
 * notifies the listener once for each real change. updateBadges writes counts into the badge view
 * of each tab.
 */
package me.ele.youcai.supplier.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.youcai.supplier.AttrStyles;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.SimpleListAdapter;
import me.ele.youcai.supplier.bu.order.adapter.StatusBarOrderTypeAdapter;
import me.ele.youcai.supplier.model.StatusBarOrderType;
import me.ele.youcai.common.utils.ViewUtils;
import me.grantland.widget.AutofitTextView;

/**
 * 添加自定义布局的可收缩的TabLayout
 */
public class DropDownTabLayout extends LinearLayout {
    private ImageView toggleImage;
    private TabLayout tabLayout;
    private int selectedIndicatorColor;
    private int unselectedTextColor;
    private int selectedTextColor;
    private List<StatusBarOrderType> orderTypes;//订单类型集合

    private DropDownPopup orderTypePopup;//订单类型下拉菜单
    private StatusBarOrderTypeAdapter orderTypeAdapter;//订单类型下拉菜单Adapter

    /**
     * Kept in step with selectedIndex. Both point to item 0 after setDatas.
     */
    private StatusBarOrderType selectedOrderType;//下拉菜单选中子项-订单类型
    private int selectedIndex;//下拉菜单选中子项的Index

    public interface OnOrderTypeItemSelectedListener {
        void onOrderTypeItemSelected(int index, StatusBarOrderType statusBarOrderType);
    }

    private OnOrderTypeItemSelectedListener listener;

    public void setOnOrderTypeItemSelectedListener(OnOrderTypeItemSelectedListener listener) {
        this.listener = listener;
    }

    public DropDownTabLayout(Context context) {
        this(context, null);
    }

    public DropDownTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DropDownTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * The attributes are read before initViews, because initViews applies selectedIndicatorColor
     * to the TabLayout.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyles.styleable.DropDownTabLayout);
        // Indices 0, 1 and 2 are indicator color, unselected text color and selected text color.
        // The default indicator is fully transparent.
        selectedIndicatorColor = ta.getColor(0, Color.parseColor("#00000000"));


        unselectedTextColor = ta.getColor(1, Color.parseColor("#A4A4A4"));
        selectedTextColor = ta.getColor(2, Color.parseColor("#494a67"));
        ta.recycle();
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so iv_toggle and tab_layout are found below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down, this, true);
        toggleImage = (ImageView) findViewById(R.id.iv_toggle);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //选择tab的指示器的颜颜色。
        tabLayout.setSelectedTabIndicatorColor(selectedIndicatorColor);
        toggleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderTypePopup();
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection also goes through setTabSelected. selectOrderType ignores it because
                // the id is unchanged.
                setTabSelected(tab);
            }
        });
    }

    private void showOrderTypePopup() {
        // The popup is built on first open and reused until setDatas gives a new list.
        if (orderTypePopup == null) {
            // createAdapter stores the adapter so selectOrderType can refresh the row highlights.
            // The adapter wraps whatever orderTypes holds when it is built.
            orderTypePopup = new DropDownPopup(getContext()) {
                @Override
                public SimpleListAdapter createAdapter() {
                    return createOrderTypeAdapter();
                }

                public StatusBarOrderTypeAdapter createOrderTypeAdapter() {
                    orderTypeAdapter = new StatusBarOrderTypeAdapter(DropDownTabLayout.this.getContext(), orderTypes);
                    return orderTypeAdapter;
                }
            };
            orderTypePopup.setItemSelectListener(new DropDownPopup.OnItemSelectListener<StatusBarOrderType>() {
                @Override
                public void onItemSelected(int position, StatusBarOrderType item) {
                    // Row positions are treated as tab indices because both follow the order of
                    // orderTypes. Selecting the tab already runs selectOrderType through
                    // onTabSelected, so the direct call below then sees the same id and does
                    // nothing.
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                    selectOrderType(position, item);
                }
            });
            // Despite its name, this listener receives both show and dismiss, which flip the arrow
            // up and down.
            orderTypePopup.setDismissListener(new DropDownPopup.PopupStateListener() {
                @Override
                public void onShow() {
                    toggleImage.setImageResource(R.drawable.arrow_up);
                }

                @Override
                public void onDismiss() {
                    toggleImage.setImageResource(R.drawable.arrow_down);
                }
            });
        }
        //获取屏幕密度，然后在dp对应到px
        orderTypePopup.show(DropDownTabLayout.this, ViewUtils.dp2px(getContext(), 1.0F));
    }

    private void setTabSelected(TabLayout.Tab tab) {
        // Tabs without a tag are ignored. buildTabs sets each tag to the tab's index in
        // orderTypes.
        if (tab.getTag() != null) {
            int index = (int) tab.getTag();
            StatusBarOrderType orderType = orderTypes.get(index);
            selectOrderType(index, orderType);
        }
    }

    private void selectOrderType(int index, StatusBarOrderType statusBarOrderType) {
        // Ids are compared, so re-picking the current type changes nothing and fires no callback.
        if (selectedOrderType.getId() != statusBarOrderType.getId()) {
            selectedOrderType.setSelected(false);
            statusBarOrderType.setSelected(true);
            selectedOrderType = statusBarOrderType;
            // Switching from 0 to 2 colors tab 2 with the selected color, tab 0 with the
            // unselected color, then sets selectedIndex to 2.
            setTabTextColor(index, selectedTextColor);
            setTabTextColor(selectedIndex, unselectedTextColor);
            selectedIndex = index;
            // The adapter exists only after the popup has first opened. Notifying it redraws the
            // rows with the new flags.
            if (orderTypeAdapter != null) {
                orderTypeAdapter.notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onOrderTypeItemSelected(index, selectedOrderType);
            }
        }
    }

    /**
     * The parameter shadows the field, and whatever color is passed is applied. Each tab must have
     * a custom view containing tv_title, which buildTabs provides.
     */
    private void setTabTextColor(int index, int selectedTextColor) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            AutofitTextView tabTextView = (AutofitTextView) tab.getCustomView().findViewById(R.id.tv_title);
            tabTextView.setTextColor(selectedTextColor);
        }

    }

    private void buildTabs() {
        //先删除Tab中的Tabs
        tabLayout.removeAllTabs();
        int tabSize = orderTypes.size();
        for (int i = 0; i < tabSize; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_type_tab_view, null);
            tab.setCustomView(view);
            AutofitTextView orderTypeTv = (AutofitTextView) view.findViewById(R.id.tv_title);
            orderTypeTv.setText(getOrderTypeName(i));
            // setTabSelected reads this tag back as the list index. It is set before addTab
            // because adding can already fire onTabSelected.
            tab.setTag(i);
            // Adding the first tab to an empty TabLayout selects it, so only tab 0 gets
            // selectedTextColor here. The others keep the layout's own color.
            tabLayout.addTab(tab);
            if (tab.isSelected()) {
                orderTypeTv.setTextColor(selectedTextColor);
            }
        }
    }

    private String getOrderTypeName(int i) {
        // An index out of range gives an empty name.
        String orderTypeName = "";
        if (i >= 0 && i < orderTypes.size()) {
            orderTypeName = orderTypes.get(i).getDesc();
        }
        return orderTypeName;
    }

    public void selectTab(int index) {
        // Indices outside the current tabs are ignored. Selecting a tab fires onTabSelected, so
        // the listener hears about a real change.
        if (tabLayout != null && index >= 0 && index < tabLayout.getTabCount()) {
            tabLayout.getTabAt(index).select();
        }
    }

    /**
     * badges[i] belongs to tab i; counts past the last tab (or before the tabs exist) are skipped. A value of 0
     * or less hides the badge. 1–9 uses a dot, 10–99 a rounded rect, and anything above 99 shows
     * "99+".
     */
    public void updateBadges(int[] badges) {
        for (int i = 0; i < badges.length && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = tab.getCustomView();
            // Each tab's custom view must contain tv_order_num, which layout_order_type_tab_view
            // is inflated to provide.
            TextView badge = (TextView) tabView.findViewById(R.id.tv_order_num);
            if (badges[i] <= 0) {
                badge.setVisibility(GONE);
            } else if (badges[i] <= 99) {

                badge.setVisibility(VISIBLE);
                badge.setText(String.valueOf(badges[i]));
                if (badges[i] < 10) {
                    badge.setBackgroundResource(R.drawable.shape_red_piont);
                } else {
                    badge.setBackgroundResource(R.drawable.shape_red_round_rect);
                }
            } else {
                badge.setVisibility(VISIBLE);
                badge.setText("99+");
                badge.setBackgroundResource(R.drawable.shape_red_round_rect);
            }
        }
    }

    public void setDatas(List<StatusBarOrderType> orderTypeList) {
        this.orderTypes = orderTypeList;
        // get(0) throws on an empty list, so the list must hold at least one item. Flags already
        // set on other items are left as given.
        this.orderTypes.get(0).setSelected(true);
        this.selectedOrderType = orderTypeList.get(0);
        this.selectedIndex = 0;
        // Clearing these makes the next showOrderTypePopup build a fresh popup and adapter over
        // the new list.
        this.orderTypePopup = null;
        this.orderTypeAdapter = null;
        // When tab 0 is added, it fires onTabSelected with the id already stored in
        // selectedOrderType, so setDatas never notifies the listener.
        buildTabs();
    }
}
