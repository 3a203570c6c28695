/*
 * Returns true only when UUID.fromString parses the input; any exception, including one for a null
 * argument, yields false.
 */
package me.ele.base;

import java.util.UUID;

public class UuidValidator {
    public static boolean isUuid(String uuid) {
        boolean result = false;
        try {
            UUID.fromString(uuid);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }
}
