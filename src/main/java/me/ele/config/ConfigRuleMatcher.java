/*
 * Decides whether a targeting rule string applies to the current device, network and app. matchAll
 * splits a rule on "&" and requires every part to pass matchCondition. matchCondition picks one
 * check by the first key it finds in the part: network, city, percentage bucket, OS/app/SDK
 * version, device brand or app code. Version checks read the comparison operator out of the rule
 * text and compare dotted numeric versions with compareVersions. A part that contains none of the
 * keys never matches.
 */
package me.ele.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.skynet.network.NetworkUtils;

public class ConfigRuleMatcher {
    private static final String CITY_KEY = "CITY";
    private static final String PERCENTAGE_KEY = "PERCENTAGE";
    private static final String OS_VERSION_KEY = "OS_VERSION";
    private static final String APP_VERSION_KEY = "APP_VERSION";
    private static final String NETWORK_KEY = "NETWORK";
    /**
     * Matched literally with this spelling, so a rule has to spell it the same way.
     */
    private static final String CELLULAR_KEY = "Celluar";
    private static final String DEVICE_BRAND_KEY = "DEVICE_BRAND";
    private static final String APP_CODE_KEY = "APP_CODE";
    private static final String SDK_VERSION_KEY = "SDK_VERSION";
    private static final String AND_SEPARATOR = "&";
    private static final String NOT_EQUAL_OPERATOR = "!=";
    private static final String OTHER_VALUE = "other";

    public static boolean matchAll(Context context, String rule, String cityCode, String distinctId, String appVersion, String sdkVersion, String appCode) {

        // Parts are joined only by "&", with no alternative, so every part must hold for the rule
        // to match.
        if (rule.contains(AND_SEPARATOR)) {
            String[] rules = rule.split(AND_SEPARATOR);
            for (String r : rules) {
                if (!matchCondition(context, r, cityCode, distinctId, appVersion, sdkVersion, appCode)) {
                    return false;
                }
            }
            return true;
        } else {
            return matchCondition(context, rule, cityCode, distinctId, appVersion, sdkVersion, appCode);
        }
    }

    private static boolean matchCondition(Context context, String rule, String cityCode, String distinctId, String appVersion, String sdkVersion, String appCode) {
        boolean matched = false;
        // The keys are tried in this order, each by substring containment, so a part containing
        // several keys is judged only by the first one reached here.
        if (rule.contains(NETWORK_KEY)) {
            // A part naming the cellular token matches any network type other than "WIFI".
            // Otherwise the part must contain the current network type name.
            if (rule.contains(CELLULAR_KEY) && !"WIFI".equals(NetworkUtils.getNetworkType(context))) {
                matched = true;
            } else {
                matched = rule.contains(NetworkUtils.getNetworkType(context));
            }
        } else if (rule.contains(CITY_KEY)) {
            // This is a plain substring test, so city code "10" also matches a rule that lists
            // "100".
            matched = rule.contains(cityCode);
        } else if (rule.contains(PERCENTAGE_KEY)) {
            // bucket the id into 0..999 and compare against the share given in the rule
            int hashCode = distinctId.hashCode();
            // Gives each id a stable bucket from its hash: for example, hash 123456 lands in
            // bucket 456.
            int modCode = (hashCode < 0 ? Math.abs(hashCode) : hashCode) % 1000;
            // The share starts one character after the key, so "PERCENTAGE=0.3" yields 0.3. Values
            // above 1 are capped, so 1.5 acts as 1.
            double pValue = Double.parseDouble(rule.substring(PERCENTAGE_KEY.length() + 1).trim());
            if (pValue > 1.0) {
                pValue = 1.0;
            }
            // A share of 0.3 gives a threshold of 300, so buckets 0..299 match, roughly 30% of
            // ids. A share of 0 matches none.
            matched = modCode < ((int) (pValue * 1000.0));
        } else if (rule.contains(OS_VERSION_KEY) || rule.contains(APP_VERSION_KEY) || rule.contains(SDK_VERSION_KEY)) {
            String version = "";
            String key = "";
            if (rule.contains(OS_VERSION_KEY)) {
                // The OS version is used as reported, while app and SDK versions have any v or V
                // stripped first.
                version = ConfigBuilder.getOsVersion();
                key = OS_VERSION_KEY;
            } else if (rule.contains(APP_VERSION_KEY)) {
                version = normalizeVersion(appVersion);
                key = APP_VERSION_KEY;
            } else if (rule.contains(SDK_VERSION_KEY)) {
                version = normalizeVersion(sdkVersion);
                key = SDK_VERSION_KEY;
            }
            // The rule version starts at the first digit run. A part with no digits makes group
            // throw IllegalStateException.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher m = pattern.matcher(rule);
            m.find();
            String ruleVersion = rule.substring(rule.indexOf(m.group(0)));
            // Whatever lies between the key plus one separator character and the rule version,
            // trimmed, is the operator. For "APP_VERSION >= 8.2.1" (length 20, key length 11) this
            // is substring(12, 15) = ">= ", trimmed to ">=".
            String operator = rule.substring(
                    key.length() + 1,
                    key.length() + 1 + (rule.length() - key.length() - 1 - ruleVersion.length())).trim();
            matched = checkVersionOperator(version, ruleVersion, operator);
        } else if (rule.contains(DEVICE_BRAND_KEY)) {
            if (rule.contains(NOT_EQUAL_OPERATOR)) {
                // If the part contains "other" and the device's bucket (its listed brand, or
                // "other" when unsupported), that decides at once: "!=" fails and any other form
                // matches. Otherwise the raw Build.BRAND is tested by case-sensitive substring.
                if (rule.contains(OTHER_VALUE) && rule.contains(ConfigBuilder.getSupportedBrand())) {
                    matched = false;
                } else {
                    matched = !rule.contains(ConfigBuilder.getDeviceBrand());
                }
            } else {
                if (rule.contains(OTHER_VALUE) && rule.contains(ConfigBuilder.getSupportedBrand())) {
                    matched = true;
                } else {
                    matched = rule.contains(ConfigBuilder.getDeviceBrand());
                }
            }
        } else if (rule.contains(APP_CODE_KEY)) {
            // An empty app code is refused up front, because contains("") would be true for any
            // rule.
            matched = !TextUtils.isEmpty(appCode) && rule.contains(appCode);
        }
        return matched;
    }

    private static boolean checkVersionOperator(String version, String ruleVersion, String operator) {
        // Starts true and is cleared whenever the comparison result is not allowed by the
        // operator, so an unknown operator such as "=" never matches.
        boolean matched = true;
        if (NOT_EQUAL_OPERATOR.equals(operator)) {
            // "!=" compares the strings exactly: an empty version never passes, and "8.2" against
            // "8.2.0" counts as different.
            if (TextUtils.isEmpty(version) || version.equals(ruleVersion)) {
                matched = false;
            }
        } else {
            // 版本号 == 规则版本号
            if (compareVersions(version, ruleVersion) == 0) {
                if (!(operator.equals("==") || operator.equals(">=")  || operator.equals("<="))) {
                    matched = false;
                }
            } else if (compareVersions(version, ruleVersion) == 1) { // 版本号 > 规则版本号
                if (!(operator.equals(">") || operator.equals(">="))) {
                    matched = false;
                }
            } else if (compareVersions(version, ruleVersion) == -1) {
                if (!(operator.equals("<") || operator.equals("<="))) {
                    matched = false;
                }
            } else {
                // The only other result is -2 for unparseable versions, which no operator accepts.
                matched = false;
            }
        }
        return matched;
    }

    /**
     * Returns 0, 1 or -1 by which version is greater, or -2 when a shared part is not a number,
     * for example the empty version produced by normalizeVersion.
     */
    private static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        } else {
            if (version1.contains("-")) {
                // Hyphens count as separators, so "8.2-1" is compared as 8.2.1.
                version1 = version1.replaceAll("\\-", ".");
            }
            if (version2.contains("-")) {
                version2 = version2.replaceAll("\\-", ".");
            }
            String[] v1 = version1.split("\\.");
            String[] v2 = version2.split("\\.");
            int ci = 0;
            int len = Math.min(v1.length, v2.length);
            try {
                int ver = 0;
                for (; ci < len; ci++) {
                    // The first differing part decides: 8.10 against 8.9 gives 10 - 9 > 0, so the
                    // result is 1. A part too large for an int also ends in -2.
                    ver = Integer.parseInt(v1[ci]) - Integer.parseInt(v2[ci]);
                    if (ver != 0) {
                        break;
                    }
                }
                if (ver == 0) {
                    // common parts are equal: any remaining non-zero part decides
                    for (int i = ci; i < v1.length; i++) {
                        try {
                            if (Integer.parseInt(v1[i]) > 0) {
                                return 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A non-numeric extra part, such as the "beta" of "8.2-beta" compared
                            // with "8.2", makes that side the greater one. "8.2.0" still equals
                            // "8.2".
                            return 1;
                        }
                    }
                    for (int i = ci; i < v2.length; i++) {
                        try {
                            if (Integer.parseInt(v2[i]) > 0) {
                                return -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -1;
                        }
                    }
                    return 0;
                }
                return ver > 0 ? 1 : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // unparseable versions are neither equal, greater nor less
            return -2;
        }
    }

    /**
     * Null or empty becomes an empty string, and every v or V is removed wherever it appears, so
     * "v8.2" and "8.2V" both become "8.2".
     */
    private static String normalizeVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        } else {
            if (versionName.contains("v")) {
                versionName = versionName.replace("v", "");
            }
            if (versionName.contains("V")) {
                versionName = versionName.replace("V", "");
            }
        }
        return versionName;
    }
}
