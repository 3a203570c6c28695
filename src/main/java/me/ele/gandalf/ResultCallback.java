package me.ele.gandalf;

/**
 * Callback for do something with result
 */
public interface ResultCallback {

    /**
     * Shared callback that ignores the result, for callers that don't need it.
     */
    ResultCallback NOOP = new ResultCallback() {
        @Override public void onResult(boolean result) { // DO NOTHING
        }
    };

    void onResult(boolean result);
}
