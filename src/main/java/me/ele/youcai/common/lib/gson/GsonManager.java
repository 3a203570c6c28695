/*
 * Holds one lazily created, process-wide Gson whose two exclusion strategies drop fields annotated
 * with ExcludeField. The serialization strategy checks skipSerialize and the deserialization
 * strategy checks skipDeserialize.
 */
package me.ele.youcai.common.lib.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static GsonManager instance;

    private Gson gson;

    private GsonManager() {
        gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new SerializationExclusion())
                .addDeserializationExclusionStrategy(new DeserializationExclusion())
                .create();
    }

    public static GsonManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (GsonManager.class) {
                if (instance == null) {
                    instance = new GsonManager();
                }
            }
        }
        return instance;
    }


    public Gson getGson() {
        return gson;
    }

    class SerializationExclusion implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            final ExcludeField expose = f.getAnnotation(ExcludeField.class);
            // Example: @ExcludeField(skipSerialize = false) keeps the field in written JSON but
            // still ignores it when reading.
            return expose != null && expose.skipSerialize();
        }

    }

    class DeserializationExclusion implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            final ExcludeField expose = f.getAnnotation(ExcludeField.class);
            return expose != null && expose.skipDeserialize();
        }

    }
}
