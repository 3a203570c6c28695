/*
 * Pauses the shared image loader while a RecyclerView or AbsListView is moving and resumes it once
 * the list is at rest, so images load only when scrolling stops. One instance can serve either
 * list kind: each state-change callback first toggles the loader, then forwards the event to an
 * optional wrapped listener of the same kind. The plain scroll callbacks only forward.
 */
package me.ele.youcai.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.ele.youcai.common.lib.image.ImageLoaderHelper;

/**
 * スクロール中は画像の読み込みを一時停止するリスナ
 */
public class ImageLoadScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    /**
     * Obtained once in the base constructor; both state-change callbacks pause and resume this
     * same loader.
     */
    private final ImageLoader imageLoader;
    /**
     * At most one wrapped listener is set, chosen by the constructor used; the other stays null,
     * and its callbacks then only toggle the loader.
     */
    private RecyclerView.OnScrollListener recyclerScrollListener;
    private AbsListView.OnScrollListener listScrollListener;

    public ImageLoadScrollListener(Context context) {
        imageLoader = ImageLoaderHelper.getImageLoader(context);
    }

    public ImageLoadScrollListener(Context context, RecyclerView.OnScrollListener onScrollListener) {
        this(context);
        recyclerScrollListener = onScrollListener;
    }

    public ImageLoadScrollListener(Context context, AbsListView.OnScrollListener onScrollListener) {
        this(context);
        listScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 画面のひっくり返しが止まる時に本当のロードが実現されます
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            // Any non-idle state, such as dragging or settling after a fling, pauses loading.
            default:
                imageLoader.pause();
        }
        // Forwarded after the toggle, so the wrapped listener already sees the loader paused or
        // resumed.
        if (recyclerScrollListener != null) {
            recyclerScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerScrollListener != null) {
            recyclerScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 画面のひっくり返しが止まる時に本当のロードが実現されます
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            // Touch scrolling and flinging both pause loading.
            default:
                imageLoader.pause();
        }
        if (listScrollListener != null) {
            listScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listScrollListener != null) {
            listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
