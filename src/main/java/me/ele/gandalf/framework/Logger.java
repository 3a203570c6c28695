package me.ele.gandalf.framework;

import android.util.Log;

import me.ele.foundation.FrameworkApp;

/**
 * Error log of the framework libraries, tagged with the framework's name.
 */
public class Logger {

    public static void error(FrameworkApp app, String message) {
        Log.e(app.getName(), message);
    }
}
