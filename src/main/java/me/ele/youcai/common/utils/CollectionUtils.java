/*
 * Null-safe emptiness checks, sizes and clearing for collections and maps, treating null exactly
 * like empty.
 */
package me.ele.youcai.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合相关工具类。
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static int sizeOf(Collection<?> collection) {
        // Null counts as size 0 instead of throwing.
        return isEmpty(collection) ? 0 : collection.size();
    }

    public static int sizeOf(Map<?, ?> map) {
        return isEmpty(map) ? 0 : map.size();
    }

    public static void clear(Collection<?> collection) {
        // Null or already-empty input is left untouched.
        if (!isEmpty(collection)) {
            collection.clear();
        }
    }

    public static void clear(Map<?, ?> map) {
        if (!isEmpty(map)) {
            map.clear();
        }
    }
}
