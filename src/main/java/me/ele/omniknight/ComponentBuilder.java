/*
 * Builds a Binding for one scope from a weak reference to it; ComponentRegistry picks that scope
 * from the T type argument.
 */
package me.ele.omniknight;

import java.lang.ref.WeakReference;

public interface ComponentBuilder<T, C, M> {
    Binding<C, M> build(WeakReference<T> scopeRef);
}
