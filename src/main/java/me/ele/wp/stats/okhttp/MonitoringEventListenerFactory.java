package me.ele.wp.stats.okhttp;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Wraps another listener factory so that each call gets a TimingEventListener around the listener
 * the wrapped factory creates, and that listener still receives every event.
 */
public class MonitoringEventListenerFactory implements EventListener.Factory {
    private EventListener.Factory factory;
    public MonitoringEventListenerFactory(EventListener.Factory factory){
        this.factory = factory;
    }
    @Override
    public EventListener create(Call call) {
        EventListener enent = factory.create(call);
        return new TimingEventListener(enent);
    }
}
