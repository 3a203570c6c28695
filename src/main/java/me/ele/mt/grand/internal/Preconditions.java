/*
 * Static guards: the checkNotNull overloads return their argument or throw NullPointerException,
 * with an optional message, and nullToEmpty turns null into an empty string.
 */
package me.ele.mt.grand.internal;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
