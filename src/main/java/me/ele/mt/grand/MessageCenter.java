/*
 * Declares a bus that posts Android Messages to registered handlers, with one predefined message
 * code used for version checks.
 */
package me.ele.mt.grand;

import android.os.Message;
import android.support.annotation.NonNull;

public interface MessageCenter {
    int MSG_CHECK_VERSION = 123;
    void post(@NonNull Message message);
    void register(@NonNull MessageHandler handler);
    void unregister(@NonNull MessageHandler handler);

    interface MessageHandler {
        boolean handleMessage(@NonNull Message message);
    }
}
