/*
 * Contract for a trackable entry: the queue either uploads it at once or stores toJson under
 * getPolicy.
 */
package me.ele.gandalf;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * 日志模板接口
 */
public interface EventPayload {

    String getServerUrl();

    boolean shouldSendNow();

    RequestBody createBody();

    Headers getHeaders();

    String toJson();

    PostPolicy getPolicy();
}
