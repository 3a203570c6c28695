/*
 * Applies pushed online config to the two environment URLs. A missing production_url or
 * testing_url key falls back to the URL already set, so that environment keeps its current
 * address.
 */
package me.ele.gandalf;

import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;

class ConfigListener implements ConfigManager.ConfigListener {

    @Override
    public void onConfigChanged(OnlineConfig configs) {
        GandalfEnv.PRODUCTION.setUrl(
                configs.getString("production_url", GandalfEnv.PRODUCTION.getUrl()));
        GandalfEnv.TESTING
                .setUrl(configs.getString("testing_url", GandalfEnv.TESTING.getUrl()));
    }
}
