/*
 * Reports whether a string parses as a UUID; null or malformed input yields false instead of
 * throwing.
 */
package me.ele.android.deviceid;

import java.util.UUID;

public class UuidUtil {
    public static boolean isValidUuid(String uuidString) {
        try {
            UUID.fromString(uuidString);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
