package me.ele.gandalf.framework;

/**
 * Switch for framework reporting. Gandalf turns it on each time the app comes back to the
 * foreground; it stays on for the rest of the process.
 */
public class FrameworkTracker {

    private static volatile boolean lifecycleEnabled = false;

    public static void enableFrameworkLifecycle() {
        lifecycleEnabled = true;
    }
}
