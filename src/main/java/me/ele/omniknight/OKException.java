package me.ele.omniknight;

/**
 * Thrown when a component builder cannot be found or built. The message is String.format(format, args).
 */
public class OKException extends Exception {

    public OKException(String format, Object... args) {
        super(String.format(format, args));
    }

    public OKException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
