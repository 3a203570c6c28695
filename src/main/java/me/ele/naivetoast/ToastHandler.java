/*
 * Keeps a queue of ToastWindow objects and shows them one at a time on the handler's looper.
 * Showing the head sends an immediate show message plus a hide message delayed by the toast's
 * duration. Each hide removes that toast and starts the next one. The actual adding and removing
 * of views runs in the window's own runnables, which are posted after the showing flag is set.
 */
package me.ele.naivetoast;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 自定义全局Toast队列
 */
public class ToastHandler extends Handler {
    static final int MSG_SHOW = 0;

    static final int MSG_HIDE = 1;

    static final int MSG_RESERVED_2 = 2;

    static final int MSG_RESERVED_3 = 3;

    /**
     * The head is the toast on screen or about to be. This is a plain list, touched both by
     * enqueue and cancel and by handleMessage.
     */
    private ArrayList<ToastWindow> queue = new ArrayList<>();

    void enqueue(ToastWindow toast) {
        queue.add(toast);
        this.showNext();
    }

    /**
     * Only a toast still in the queue gets a hide message, which replaces its delayed one.
     * Cancelling one already removed does nothing.
     */
    void cancel(ToastWindow toast) {
        if (queue.contains(toast)) {
            queue.remove(toast);
            this.removeMessages(MSG_HIDE, toast);
            this.scheduleHide(toast);
        }
    }

    private void showNext() {
        if (queue.isEmpty()) {
            return;
        }

        ToastWindow nextToast = queue.get(0);
        // A head already marked showing keeps its pending hide, so a toast enqueued behind it just
        // waits. Example: A (2000 ms) then B; A shows at once, and B starts when A's hide arrives
        // at 2000 ms.
        if (!nextToast.isShowing()) {
            scheduleShow(nextToast);
        }
    }

    private void scheduleShow(ToastWindow toast) {
        Message msg = obtainMessage(MSG_SHOW);
        msg.obj = toast;
        this.sendMessage(msg);

        Message hundMsg = obtainMessage(MSG_HIDE);
        hundMsg.obj = toast;
        this.sendMessageDelayed(hundMsg, toast.getDuration());
    }

    private void scheduleHide(ToastWindow toast) {
        Message msg = obtainMessage(MSG_HIDE);
        msg.obj = toast;
        this.sendMessage(msg);
    }

    private boolean hasQueued() {
        return queue.size() > 0;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastWindow toast;
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW:
                toast = (ToastWindow) msg.obj;
                toast.setShowing(true);
                this.post(toast.getShowRunnable());
                break;
            case MSG_HIDE:
                toast = (ToastWindow) msg.obj;
                toast.setShowing(false);
                queue.remove(toast);
                this.post(toast.getHideRunnable());
                if (hasQueued()) {
                    this.showNext();
                }
                break;
        }
    }
}
