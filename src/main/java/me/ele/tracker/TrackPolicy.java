/*
 * Deprecated mirror of the Gandalf upload policies. Each constant wraps its same-named Gandalf
 * constant, which getPolicy returns for passing to Gandalf.
 */
package me.ele.tracker;

/**
 * 事件上传策略
 *
 * @deprecated Use {@link me.ele.gandalf.TrackPolicy}
 */
@Deprecated
public enum TrackPolicy {
    REALTIME(me.ele.gandalf.TrackPolicy.REALTIME),
    BATCHED(me.ele.gandalf.TrackPolicy.BATCHED),
    PERIODICAL(me.ele.gandalf.TrackPolicy.PERIODICAL);

    private me.ele.gandalf.TrackPolicy policy;

    TrackPolicy(me.ele.gandalf.TrackPolicy policy) {
        this.policy = policy;
    }

    public me.ele.gandalf.TrackPolicy getPolicy() {
        return policy;
    }
}
