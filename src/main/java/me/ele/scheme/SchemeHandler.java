/*
 * Contract for objects that act on one dispatched SchemeRequest.
 */
package me.ele.scheme;

public interface SchemeHandler {

    void handle(SchemeRequest scheme) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
}
