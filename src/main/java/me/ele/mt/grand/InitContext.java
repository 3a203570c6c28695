package me.ele.mt.grand;

import android.content.Context;

/**
 * For initialize stage of {@link GrandModule},
 * {@link Initializer} can use thees context to get {@link android.app.Application}
 * or something else.
 */
public interface InitContext {
    /**
     * The Application taken from the first registered module's context.
     */
    Context getApplication();
    GrandContext getGrandContext();
}
