package me.ele.naivetoast;

/**
 * Told when adding the toast window fails, just before the in-app fallback is tried.
 */
public interface ErrorCallback {

    /**
     * toast throw error
     *
     * @param exception BadTokenException
     */
    void onError(Exception exception);
}
