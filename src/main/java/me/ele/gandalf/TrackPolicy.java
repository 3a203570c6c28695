/*
 * Three tracking modes that Gandalf.setTrackPolicy hands to TrackConfig.
 */
package me.ele.gandalf;

public enum TrackPolicy {
    REALTIME, BATCHED, PERIODICAL
}
