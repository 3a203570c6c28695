package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A GrandModule is a standalone component which contains specific feature(s).
 * A module must include:
 * <ol>
 *     <li>An Initializer<br/>for initialize</li>
 *     <li>A VersionProvider<br/>for versioning</li>
 *     <li>A name of itself</li>
 *     <li>A version of itself</li>
 * </ol>
 * We use {@link BasicGrandModule} as default implementation.
 */
public abstract class GrandModule {
    public abstract void init(@NonNull InitContext context);
    @NonNull public abstract VersionProvider getVersionProvider();
    /**
     * The name is the registry key. A later module with the same name and class replaces this one;
     * one with a different class throws.
     */
    @NonNull public abstract String getName();
    @NonNull public abstract String getVersion();
    /**
     * Grand takes the application from the first registered module's context.
     */
    @NonNull public abstract Context getContext();

    public boolean isLazyInit() {
        return false;
    }
}
