// Stand-in for the Taobao security SDK (com.taobao.wireless.security.sdk.SecurityGuardManager), which is not served.
package com.taobao.wireless.security.sdk;

import android.content.Context;

/**
 * Static-data decryption with keys kept inside the security SDK. The stand-in holds no keys and
 * decrypts nothing: every decryption gives null.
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
         * No key is available, so nothing is decrypted.
         */
        public String staticSafeDecrypt(int mode, String keyName, String data) {
            return null;
        }
    }
}
