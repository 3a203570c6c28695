/*
 * Supplies extra crash information, as a map, for a crashing thread and throwable.
 */
package me.ele.wp.crasher;

import java.util.Map;

public interface CrashCallback {

    Map<String, Object> buildCrashInfo(Thread thread, Throwable throwable);

}
