/*
 * Callback that ComponentInjector calls on a target after its injection method returns normally.
 */
package me.ele.omniknight;

public interface Initializable {
    void onInjected();
}
