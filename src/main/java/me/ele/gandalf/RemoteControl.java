/*
 * Reads Gandalf's online config on each call and turns it into the on/off switch, the event type
 * set, the upload period in seconds and the batch size, clamping the numbers to fixed ranges.
 */
package me.ele.gandalf;

import java.util.Set;

import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;
import me.ele.configmanager.RegisteredSdk;
import me.ele.base.Logger2;

public class RemoteControl {

    static final int MIN_PERIOD = 30;
    static final int DEFAULT_PERIOD = 30;
    static final int MAX_PERIOD = 60 * 60;
    static final int DEFAULT_BATCH = 100;
    static final int MIN_BATCH = 20;
    static final int MAX_BATCH = 1000;

    private static final String logTag = "Gandalf.RemoteControl";

    /**
     * The config stores the mode by ordinal (open 0, close 1, primary 2), so reordering these
     * constants changes how stored numbers are read.
     */
    private enum Mode {
        /*
        open all
         */
        open,
        /*
        close all
         */
        close,
        /*
        primary event types only
         */
        primary
    }

    public static boolean isEnabled() {
        // Only mode 1 disables, and unknown numbers such as 5 count as enabled.
        return getConfig().getInt("ganmo", Mode.open.ordinal()) != Mode.close.ordinal();
    }

    public static Set<EventType> getEventTypes() {
        final int mode = getConfig().getInt("ganmo", Mode.open.ordinal());
        Logger2.log(logTag, "mode: " + mode);
        // Mode 2 gives the primary types, and every other mode, close included, gives all types.
        return EventType.getTypes(mode == Mode.primary.ordinal());
    }

    public static int getPeriod() {
        int peri = getConfig().getInt("ganpe", DEFAULT_PERIOD);
        // For example, 10 becomes 30 and 5000 becomes 3600, and batch sizes below are clamped the
        // same way to the range 20 to 1000.
        peri = peri >= MIN_PERIOD ? peri : MIN_PERIOD;
        peri = peri <= MAX_PERIOD ? peri : MAX_PERIOD;
        Logger2.log(logTag, "period: " + peri);
        return peri;
    }

    public static int getBatchSize() {
        int bat = getConfig().getInt("ganma", DEFAULT_BATCH);
        bat = bat >= MIN_BATCH ? bat : MIN_BATCH;
        bat = bat <= MAX_BATCH ? bat : MAX_BATCH;
        Logger2.log(logTag, "batch: " + bat);
        return bat;
    }

    private static OnlineConfig getConfig() {
        return ConfigManager.getInstance().getConfig(RegisteredSdk.GANDALF, true);
    }
}
