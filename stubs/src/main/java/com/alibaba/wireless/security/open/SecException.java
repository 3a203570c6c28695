// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.SecException), which is not served.
package com.alibaba.wireless.security.open;

/**
 * A failure inside the security guard, with the SDK's error code.
 */
public class SecException extends Exception {

    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
