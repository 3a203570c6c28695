package me.ele.mt.grand;

/**
 * Thrown when modules can't be registered together.
 */
public class GrandException extends RuntimeException {

    public GrandException(String message) {
        super(message);
    }
}
