/*
 * Delivers posted messages on a dedicated background-priority HandlerThread that is started in the
 * constructor. Each message goes to registered handlers in registration order until one returns
 * true. The handler list uses its own lock for registration, removal and delivery.
 */
package me.ele.mt.grand.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.mt.grand.MessageCenter;

public class HandlerMessageCenter implements MessageCenter {
    private final List<MessageHandler> listeners = new ArrayList<>();
    private Handler handler;

    public HandlerMessageCenter() {
        HandlerThread handlerThread = new HandlerThread("HandlerNotificationCenterImpl",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                synchronized (listeners) {
                    for (Iterator<MessageHandler> iterator = listeners.iterator(); iterator.hasNext();) {
                        if (iterator.next().handleMessage(msg)) {
                            return true;
                        }
                    }
                    // Returning false when no handler claims the message lets the Handler fall
                    // through to its own handleMessage.
                    return false;
                }
            }
        });
    }

    @Override
    public void post(@NonNull Message message) {
        // Queues the message for the background thread, so delivery happens later and not on the
        // caller's thread.
        handler.sendMessage(message);
    }

    @Override
    public void register(@NonNull MessageHandler handler) {
        synchronized (listeners) {
            // Duplicates are not filtered, so a handler registered twice is offered each message
            // twice unless its first call returns true.
            listeners.add(handler);
        }
    }

    @Override
    public void unregister(@NonNull MessageHandler handler) {
        synchronized (listeners) {
            listeners.remove(handler);
        }
    }
}
