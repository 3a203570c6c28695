package me.ele.youcai.supplier.base;

/**
 * Told by a loader when its request is over, so the waiting screen can stop showing progress and
 * show an error if there was one.
 */
public interface LoadingCallback {

    void hideLoading();

    void onResult(boolean isError, String msg);
}
