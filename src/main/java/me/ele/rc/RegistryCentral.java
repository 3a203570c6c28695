/*
 * Reads the registry_central.json asset once into a map of named Values entries and serves each
 * entry either as a key-to-class map or as a set of classes. map() builds a ClassMap lazily for
 * each memo and caches it, while set() builds a fresh set on every call. Both are synchronized and
 * call initValuesMap first, which keeps trying on later calls until a context exists and the JSON
 * parses to non-null.
 */
package me.ele.rc;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RegistryCentral {

    private static final String JSON_FILE_NAME = "registry_central.json";

    private static Map<String, Values> valuesMap;
    /**
     * Keyed by memo and filled only by map(); entries are never replaced or removed.
     */
    private static Map<String, Map<Object, Class>> classMapCache = new HashMap<>();

    public synchronized static Map<Object, Class> map(String memo) {
        initValuesMap();
        // Nothing could be loaded yet, so callers get an empty immutable map and a later call
        // tries again.
        if (valuesMap == null) return Collections.emptyMap();

        Map<Object, Class> map = classMapCache.get(memo);

        if (map == null) {
            Values values = valuesMap.get(memo);
            if (values == null) return Collections.emptyMap();
            Map<String, String> map2 = values.getMap();
            map = new ClassMap();
            for (String key : map2.keySet()) {
                String className = map2.get(key);
                // STR_MAP keeps the string keys; any other type treats each key as a class name,
                // so "a.B" becomes the key B.class. Keys that fail to resolve are printed and left
                // out.
                if (values.type == Values.Type.STR_MAP) {
                    ((ClassMap)map).putClassName(key, className);
                } else {
                    try {
                        ((ClassMap)map).putClassName(Class.forName(key), className);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cached even when some keys were skipped, so those keys stay absent for later calls.
            classMapCache.put(memo, map);
        }
        return map;
    }

    public synchronized static Set<Class> set(String memo) {
        initValuesMap();
        if (valuesMap == null) return Collections.emptySet();

        Values values = valuesMap.get(memo);
        if (values == null) return Collections.emptySet();
        Set<String> set = values.getSet();
        // A new set each call; class names that cannot be found are printed and skipped.
        Set<Class> classSet = new HashSet<>();
        for (String className : set) {
            try {
                classSet.add(Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return classSet;
    }

    private static void initValuesMap() {
        // Once loaded, the registry is never reread.
        if (valuesMap != null) return;

        Context context = Application.getApplicationContext();
        if (context == null) return;

        AssetManager am = context.getResources().getAssets();
        BufferedReader reader = null;
        String jsonStr = "";
        try {
            InputStreamReader inr = new InputStreamReader(am.open(JSON_FILE_NAME));
            reader = new BufferedReader(inr);
            String str;
            while ((str = reader.readLine()) != null) {
                // Lines are joined without separators, which JSON tolerates because line breaks
                // only separate tokens.
                jsonStr += str;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when opening the asset fails, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Gson gson = new Gson();
        // If reading failed, jsonStr is empty and Gson returns null, which keeps valuesMap null
        // and allows a retry.
        valuesMap = gson.fromJson(jsonStr, new TypeToken<Map<String, Values>>(){}.getType());
    }

    private RegistryCentral() {}
}
