/*
 * Pairs a built component with an M value; ComponentInjector calls injection methods on the
 * component.
 */
package me.ele.omniknight;

public interface Binding<C, M> {
    C getComponent();

    M getMethod();
}
