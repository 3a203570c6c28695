package me.ele.gandalf.extend.common;

import me.ele.gandalf.EventPayload;
import me.ele.gandalf.PostPolicy;

/**
 * Base of payloads sent through Gandalf.dispatchEventDirect. Stored ones are uploaded on the
 * OTHERS schedule.
 */
public abstract class CommonBaseEvent implements EventPayload {

    @Override
    public PostPolicy getPolicy() {
        return PostPolicy.OTHERS;
    }
}
