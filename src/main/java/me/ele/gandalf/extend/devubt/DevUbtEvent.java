package me.ele.gandalf.extend.devubt;

import me.ele.gandalf.EventPayload;
import me.ele.gandalf.PostPolicy;

/**
 * Developer tracking payload. Gandalf.dispatchEvent queues it while tracking is on remotely,
 * without merging parameters; stored ones are uploaded on the DEV_EVENT schedule.
 */
public abstract class DevUbtEvent implements EventPayload {

    @Override
    public PostPolicy getPolicy() {
        return PostPolicy.DEV_EVENT;
    }
}
