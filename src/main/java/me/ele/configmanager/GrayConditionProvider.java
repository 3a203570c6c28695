/*
 * Supplies string conditions that each config request carries once a provider is set.
 */
package me.ele.configmanager;

import java.util.Map;

public interface GrayConditionProvider {

    Map<String, String> getGrayConditions();
}
