/*
 * Replaces calls to EventListener.factory, as its annotations direct: the original factory still
 * runs through Origin.call, and its result is wrapped so that each call is also timed.
 */
package me.ele.wp.stats.okhttp;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

import okhttp3.EventListener;

@TargetClass("okhttp3.EventListener")
public class EventListenerHook {
    @Proxy("factory")
    static EventListener.Factory proxyFactory(EventListener listener){
        EventListener.Factory factory = (EventListener.Factory) Origin.call();
        return new MonitoringEventListenerFactory(factory);
    }
}
