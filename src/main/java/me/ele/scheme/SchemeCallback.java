/*
 * Receives the outcome of one dispatched scheme request.
 */
package me.ele.scheme;

public interface SchemeCallback {

    void onSuccess();

    void onFailure();
}
