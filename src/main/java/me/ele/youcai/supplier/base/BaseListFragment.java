package me.ele.youcai.supplier.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.components.recyclerview.RangeListener;
import me.ele.components.refresh.PullRefreshLayout;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;

/**
 * Paged list page. The layout holds an EMRecyclerView (bound by BaseListFragment_ViewBinding);
 * initData sets it up with the adapter from createAdapter. Pages are counted from getFirstPage and
 * hold getPageSize items: a pull reloads the first page, and scrolling to the end asks loadPage for
 * the next page while the last page was full.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements LoadingCallback {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;

    protected EMRecyclerView recyclerView;

    private BaseRecyclerAdapter<T> adapter;
    private View footerView;
    private int currentPage = FIRST_PAGE;
    private final ListController listController = new ListController();

    public abstract BaseRecyclerAdapter<T> createAdapter();

    public abstract String getEmptyText();

    public abstract void loadPage(int page);

    @Override
    public void initData() {
        super.initData();
        listController.setupView();
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public EMRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ListController getListView() {
        return listController;
    }

    public int getFirstPage() {
        return FIRST_PAGE;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * The page asked for last.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * How many loaded items count towards the pages; by default the adapter's items.
     */
    public int getDataCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    /**
     * Loads the first page again, with the pull header shown (true) or the progress view (false).
     */
    public void setRefreshing(boolean showPullHeader) {
        if (showPullHeader) {
            refresh();
        } else {
            reload();
        }
    }

    /**
     * Pulls the list down as if by hand, which loads the first page.
     */
    public void refresh() {
        listController.autoRefresh();
    }

    /**
     * Shows the progress view and loads the first page.
     */
    public void reload() {
        recyclerView.showProgress();
        requestPage(getFirstPage());
    }

    /**
     * Shows or hides the "no more" footer; load-more stays off while it shows.
     */
    public void setFooterVisible(boolean visible) {
        if (footerView != null) {
            // A hidden row still takes its height in a RecyclerView, so the height goes to 0 too.
            // The params are changed in place: new ones would drop the ViewHolder the list keeps in them.
            footerView.getLayoutParams().height = visible ? ViewUtils.WRAP_CONTENT : 0;
            footerView.requestLayout();
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
            recyclerView.setEnableLoadMore(!visible);
        }
    }

    private void requestPage(int page) {
        currentPage = page;
        if (page == getFirstPage()) {
            setFooterVisible(false);
        }
        loadPage(page);
    }

    @Override
    public void hideLoading() {
        if (recyclerView != null) {
            recyclerView.showContent();
        }
    }

    @Override
    public void onResult(boolean isError, String msg) {
        hideLoading();
        if (isError && StringUtils.isNotEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * The list as a whole: its RecyclerView, set-up and the ends of refreshing and loading.
     */
    public class ListController {

        public RecyclerView getRecyclerView() {
            return recyclerView.getRecyclerView();
        }

        /**
         * Sets the list up once per view; later calls change nothing.
         */
        public void setupView() {
            if (recyclerView.getRecyclerView().getAdapter() != null) {
                return;
            }
            if (adapter == null) {
                adapter = createAdapter();
            }
            if (recyclerView.getRecyclerView().getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // The footer is added before the adapter, so it needs no rebinding later.
            footerView = createFooterView();
            recyclerView.addFooterView(footerView);
            // The footer is always the last row and, while hidden (0 high), never counts as
            // visible, so the last list row is the one before it.
            recyclerView.setNumberBeforeMoreIsCalled(2);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshListener(new PullRefreshLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    requestPage(getFirstPage());
                }
            });
            recyclerView.setOnMoreListener(new RangeListener() {
                @Override
                public void onRangeChanged(int position, int numberBeforeMore, int firstVisible) {
                    // Only a full last page can have a next one. For example, 20 items of page
                    // size 10 ask for page 3.
                    int count = getDataCount();
                    if (count > 0 && count % getPageSize() == 0) {
                        requestPage(count / getPageSize() + getFirstPage());
                    } else {
                        recyclerView.endLoadMore();
                    }
                }
            });
            View emptyView = recyclerView.getEmptyView();
            TextView emptyTv = emptyView != null ? (TextView) emptyView.findViewById(R.id.tv_empty) : null;
            if (emptyTv != null) {
                emptyTv.setText(getEmptyText());
            }
        }

        public void autoRefresh() {
            recyclerView.getPullRefreshLayout().autoRefresh(true);
        }

        /**
         * Ends a refresh and shows the list.
         */
        public void finishRefresh() {
            recyclerView.showContent();
        }

        public void finishLoadMore() {
            recyclerView.endLoadMore();
        }

        /**
         * Ends any refresh or load-more in progress.
         */
        public void finishLoading() {
            recyclerView.finishRefreshing();
        }

        public void hideEmptyView() {
            recyclerView.hideEmptyView();
        }
    }

    private View createFooterView() {
        TextView footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = ViewUtils.dp2px(getContext(), 12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText("没有更多了");
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewUtils.MATCH_PARENT, 0));
        footer.setVisibility(View.GONE);
        return footer;
    }
}
