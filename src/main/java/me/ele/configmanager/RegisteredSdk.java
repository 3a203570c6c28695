/*
 * Enumerates the SDKs whose configuration can be fetched, each carrying a package name and a
 * serialized name taken from its own SerializedName annotation. The serialized name keys the SDK's
 * section in the SDK config tree and appears in Gson output. The version is read reflectively from
 * the SDK's generated BuildConfig class. Both are looked up lazily and cached, so a failed lookup
 * is not retried. The enum also maps FrameworkApp values to constants and converts to and from
 * serialized names.
 */
package me.ele.configmanager;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import me.ele.foundation.FrameworkApp;

public enum RegisteredSdk {
    @SerializedName("me.ele.sdk.gandalf")
    GANDALF("me.ele.gandalf"),
    @SerializedName("me.ele.sdk.configmanager")
    CONFIG_MANAGER("me.ele.configmanager"),
    @SerializedName("me.ele.sdk.abtesting")
    ABTESTING("me.ele.abtesting"),
    @SerializedName("me.ele.sdk.upgrademanager")
    UPGRADE_MANAGER("me.ele.upgrademanager"),
    @SerializedName("me.ele.sdk.location")
    LOCATION("me.ele.location"),
    @SerializedName("me.ele.sdk.pay")
    PAY("me.ele.pay"),
    @SerializedName("me.ele.sdk.push")
    PUSH("me.ele.push"),
    @SerializedName("me.ele.sdk.imageurlmanager")
    IMAGE_URL_MANAGER("me.ele.imageurlmanager"),
    @SerializedName("me.ele.sdk.httpdns")
    HTTP_DNS("me.ele.httpdns"),
    @SerializedName("me.ele.sdk.useraccount")
    USER_ACCOUNT("me.ele.useraccount"),
    @SerializedName("me.ele.sdk.skynet")
    SKYNET("me.ele.skynet.core"),
    @SerializedName("me.ele.sdk.andurilpatch")
    ANDURIL_PATCH("me.ele.patch");

    private String serializedName;
    private String version;
    private final String packageName;

    RegisteredSdk(String packageName) {
        this.packageName = packageName;
    }

    public String getSerializedName() {
        if (serializedName == null) {
            try {
                // Reads the annotation value on the enum field named after this constant; a
                // missing field caches an empty name.
                serializedName = this.getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
            } catch (NoSuchFieldException e) {
                serializedName = "";
            }
        }

        return serializedName;
    }

    public String getVersion() {
        if (version == null) {
            try {
                // Any failure, such as the BuildConfig class being absent, caches an empty string,
                // which ConfigManager.init treats as not present and skips.
                version = (String) Class.forName(packageName + ".BuildConfig").getField("VERSION_NAME").get(null);
            } catch (Exception e) {
                version = "";
            }
        }

        return version;
    }

    /**
     * ANDURIL_PATCH has no case, and APP or any other unlisted value falls through to
     * AssertionError; a null app throws NullPointerException from the switch.
     */
    public static RegisteredSdk fromFrameworkApp(final FrameworkApp app) {
        switch (app) {
            case TRACKER:
                return GANDALF;
            case CONFIGMANAGER:
                return CONFIG_MANAGER;
            case ABTESTING:
                return ABTESTING;
            case UPGRADE_MANAGER:
                return UPGRADE_MANAGER;
            case LOCATION:
                return LOCATION;
            case PAY:
                return PAY;
            case PUSH:
                return PUSH;
            case IMAGE_URL_MANAGER:
                return IMAGE_URL_MANAGER;
            case HTTP_DNS:
                return HTTP_DNS;
            case USER_ACCOUNT:
                return USER_ACCOUNT;
            case SKYNET:
                return SKYNET;
        }
        throw new AssertionError();
    }

    @Override
    public String toString() {
        return getSerializedName();
    }

    /**
     * Linear scan; an unknown or null name returns null.
     */
    public static RegisteredSdk fromSerializedName(String name) {
        for (RegisteredSdk sdk : values()) {
            if (sdk.getSerializedName().equals(name)) {
                return sdk;
            }
        }
        return null;
    }

    public static class RegisteredSdkTypeAdapter extends TypeAdapter<RegisteredSdk> {
        @Override
        public void write(JsonWriter out, RegisteredSdk value) throws IOException {
            writeSdk(out, value);
        }

        public void writeSdk(JsonWriter out, RegisteredSdk value) throws IOException {
            // A null constant is written as JSON null.
            out.value(value == null ? null : value.getSerializedName());
        }

        @Override
        public RegisteredSdk read(JsonReader in) throws IOException {
            return readSdk(in);
        }

        /**
         * A JSON null reads as null, and a string matching no constant also reads as null rather
         * than failing.
         */
        public RegisteredSdk readSdk(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return RegisteredSdk.fromSerializedName(in.nextString());
        }
    }
}
