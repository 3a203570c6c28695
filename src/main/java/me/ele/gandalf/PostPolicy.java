/*
 * Three upload channels, each with an interval listener that defaults to its own PeriodicTimer. A
 * handler message whose what equals a policy's ordinal posts an UploadTask, and its result goes to
 * the listener. The next message is then scheduled after the listener's interval, forming one loop
 * per policy.
 */
package me.ele.gandalf;

import android.os.Message;

public enum PostPolicy {
    EVENT(new PeriodicTimer("EventTimer")),
    DEV_EVENT(new PeriodicTimer("DevEventTimer")),
    OTHERS(new PeriodicTimer("OtherEventTimer"));

    private IntervalListener listener;

    PostPolicy(IntervalListener listener) {
        this.listener = listener;
    }

    public IntervalListener getListener() {
        return listener;
    }

    public void setListener(IntervalListener listener) {

        // Refuses null and cancels an old PeriodicTimer so that it stops listening for config
        // changes.
        if (listener == null) {
            throw new NullPointerException();
        }
        if (this.listener instanceof PeriodicTimer) {
            ((PeriodicTimer) this.listener).cancel();
        }
        this.listener = listener;
    }

    static boolean handleMessage(final EventQueue queue, Message msg) {

        final boolean handled;
        // what values 0, 1 and 2 map to EVENT, DEV_EVENT and OTHERS, and other values return false
        // for the caller to handle.
        if (msg.what >= 0 && msg.what < values().length) {
            values()[msg.what].postLoop(queue);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private void postLoop(final EventQueue queue) {

        final PostPolicy policy = this;
        queue.post(new EventQueue.UploadTask(queue, policy, new ResultCallback() {
            @Override
            public void onResult(boolean sent) {
                policy.getListener().onResult(sent);
                scheduleNext(queue);
            }
        }));


    }

    private void scheduleNext(EventQueue queue) {

        queue.getHandler().sendEmptyMessageDelayed(ordinal(), getListener().getIntervalMillis());
    }

    /**
     * Drops each policy's pending messages and schedules a new one, restarting every wait from the
     * full interval.
     */
    static void cancelAll(EventQueue queue) {

        for (PostPolicy policy : values()) {
            queue.getHandler().removeMessages(policy.ordinal());
            policy.scheduleNext(queue);
        }
    }

    public interface IntervalListener {

        long getIntervalMillis();

        void onResult(boolean success);

    }
}
