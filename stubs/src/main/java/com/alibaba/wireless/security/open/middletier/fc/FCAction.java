// Stand-in for the Alibaba security guard SDK (flow-clean actions), which is not served.
package com.alibaba.wireless.security.open.middletier.fc;

/**
 * Outcome of a flow-clean check: a main action and a bit set of sub actions.
 */
public final class FCAction {

    private FCAction() {
    }

    public enum FCMainAction {
        FAIL, TIMEOUT, RETRY, SUCCESS, CANCEL
    }

    public enum FCSubAction {
        FL(1L), LOGIN(2L), WUA(4L);

        private final long value;

        FCSubAction(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
