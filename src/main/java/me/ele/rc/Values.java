package me.ele.rc;

import java.util.Map;
import java.util.Set;

/**
 * One entry of registry_central.json, read by Gson. A map entry keeps class names by key; MAP
 * keys are class names too, STR_MAP keys stay plain strings. A set entry keeps class names.
 */
public class Values {

    public enum Type {
        MAP, STR_MAP
    }

    Type type;

    private Map<String, String> map;

    private Set<String> set;

    public Map<String, String> getMap() {
        return map;
    }

    public Set<String> getSet() {
        return set;
    }
}
