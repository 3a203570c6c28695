package me.ele.mt.grand;

/**
 * A module that can run a check.
 */
public interface Checkable {
    /**
     * QueryModule runs this when MSG_CHECK_VERSION arrives and its interval has passed.
     */
    void check();
}
