// Stand-in for the Taobao security SDK (com.taobao.wireless.security.sdk.SecurityGuardManager), which is not served.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Static-data decryption with keys kept inside the security SDK. The stand-in holds no keys: it
 * undoes only what the stub config servers do to their payloads (Base64 of the UTF-8 text).
 */
public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    private final StaticDataEncryptComp staticDataEncryptComp = new StaticDataEncryptComp();

    private SecurityGuardManager() {
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public StaticDataEncryptComp getStaticDataEncryptComp() {
        return staticDataEncryptComp;
    }

    public static class StaticDataEncryptComp {

        /**
         * The text of Base64 data, whatever the mode and key; null for anything else.
         */
        public String staticSafeDecrypt(int mode, String keyName, String data) {
            try {
                return data == null ? null : new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
