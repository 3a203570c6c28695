/*
 * Converts modules to bytes, and applies received bytes back to modules found in a String-keyed
 * map.
 */
package me.ele.mt.grand.internal.processor;

import java.util.List;
import java.util.Map;

import me.ele.mt.grand.GrandModule;

public interface DataProcessor {

    byte[] serialize(List<GrandModule> modules);

    void parse(byte[] input, Map<String, GrandModule> modules);
}
