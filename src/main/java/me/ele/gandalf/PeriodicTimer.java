/*
 * Supplies an upload interval with backoff. It starts at the remote period in seconds and doubles
 * after every two consecutive failures, up to MAX_PERIOD. It returns to the remote period on
 * success or when the remote value changes.
 */
package me.ele.gandalf;

import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;
import me.ele.base.Logger2;

class PeriodicTimer implements ConfigManager.ConfigListener, PostPolicy.IntervalListener {

    private final String name;
    private int basePeriod;
    private int period;
    private int failureCount = 0;

    public PeriodicTimer(String name) {
        this.name = name;
        basePeriod = period = RemoteControl.getPeriod();
        ConfigManager.addListener(this);
    }


    @Override
    public void onConfigChanged(OnlineConfig config) {
        int newPeriod = RemoteControl.getPeriod();
        // Only a remote value that differs from basePeriod resets the timer, so an unchanged value
        // keeps any backoff in place.
        if (newPeriod != basePeriod) {
            basePeriod = period = newPeriod;
            failureCount = 0;
        }
    }

    @Override
    public long getIntervalMillis() {
        return period * 1000L;
    }

    @Override
    public void onResult(boolean success) {

        if (!success) {
            failureCount += 1;
            // Starting from 30 s, each two failures double the period to 60, 120, 240, 480, 960
            // and 1920, and the next doubling, 3840, is capped at 3600.
            if (failureCount >= 2) {
                failureCount = 0;
                period <<= 1;
                if (period > RemoteControl.MAX_PERIOD) {
                    period = RemoteControl.MAX_PERIOD;
                }
            }
        } else {
            basePeriod = period = RemoteControl.getPeriod();
            failureCount = 0;
        }
        Logger2.log(name, period + " " + failureCount);
    }

    public void cancel() {
        ConfigManager.removeListener(this);
    }
}
