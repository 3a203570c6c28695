/*
 * Keeps three bottom tab labels and a ViewPager in step. Clicking tab i notifies the optional
 * listener, moves the pager to page i and marks tab i selected. A page listener added in
 * setupWithViewPager marks the tab for pages changed by swiping. Both paths end in setTab, which
 * only toggles the labels' selected state.
 */
package me.ele.youcai.supplier.biz.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.ele.youcai.supplier.R;

/**
 * Bottom tab bar of the home screen. Its three tab labels are children declared in the layout;
 * tab i selects pager page i, and the selected label follows the pager.
 */
public class MainTabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(View v, int position, int id);
    }

    @BindView(R.id.main_bottom_tab_1_text)
    TextView tab1;
    @BindView(R.id.main_bottom_tab_2_text)
    TextView tab2;
    @BindView(R.id.main_bottom_tab_3_text)
    TextView tab3;

    private TextView[] tabs;
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The array order fixes the mapping from tab index to pager page; it is filled here, so
        // setTab fails if called before inflation finishes.
        tabs = new TextView[]{tab1, tab2, tab3};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each click listener keeps its own index, 0, 1 or 2.
            final int position = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(v, position, v.getId());
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    // Runs even without a pager; with one, the page listener may call setTab again
                    // for the same index, which changes nothing.
                    setTab(position);
                }
            });
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A new listener is added on every call and none is ever removed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
        setTab(viewPager.getCurrentItem());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Marks the tab at position as selected and the others as not selected.
     */
    public void setTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
