/*
 * One-time startup: the first call with a non-null Application hands it to AppInfo as the shared
 * context and starts host switching, and later calls do nothing.
 */
package me.ele.foundation;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.foundation.hostswitch.HostSwitcher;

public class FoundationInit {

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Application application) {

        if (application == null) {
            throw new NullPointerException();
        }

        // compareAndSet lets exactly one caller run setup, even across threads, and the null check
        // above runs before the flag can flip.
        if (initialized.compareAndSet(false, true)) {
            AppInfo.setContext(application);
            HostSwitcher.init(application);
        }


    }
}
