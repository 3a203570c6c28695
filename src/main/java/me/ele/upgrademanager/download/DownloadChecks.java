/*
 * Merges several DownloadHandles into one. Null handles are dropped; with none left, the shared
 * NOOP handle is returned. Otherwise the result is a composite that is finished only when every
 * member is, and whose cancel cancels all members.
 */
package me.ele.upgrademanager.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadChecks {

    public static DownloadHandle combine(DownloadHandle handle, DownloadHandle... rest) {
        List<DownloadHandle> checks = collect(handle, rest);
        if (checks.size() == 0) {
            return DownloadHandle.NOOP;
        } else {
            return new CompositeDownloadHandle(checks);
        }
    }

    private static List<DownloadHandle> collect(DownloadHandle handle, DownloadHandle[] rest) {
        List<DownloadHandle> checks = new ArrayList<>();
        if (handle != null) {
            checks.add(handle);
        }
        // rest may be empty but must not be null.
        for (DownloadHandle check : rest) {
            if (check != null) {
                checks.add(check);
            }
        }
        return checks;
    }

    static class CompositeDownloadHandle implements DownloadHandle {

        private List<DownloadHandle> checks;

        public CompositeDownloadHandle(List<DownloadHandle> checks) {
            this.checks = checks;
        }

        @Override
        public boolean isFinished() {
            // The non-short-circuit &= calls isFinished() on every member, even after one returns
            // false; an empty list reports finished.
            boolean finished = true;
            for (DownloadHandle check : checks) {
                finished &= check.isFinished();
            }
            return finished;
        }

        @Override
        public void cancel() {
            for (DownloadHandle check : checks) {
                check.cancel();
            }
        }
    }
}
