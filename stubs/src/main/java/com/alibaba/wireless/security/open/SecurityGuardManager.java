// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.SecurityGuardManager), which is not served.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.HashMap;

/**
 * Hands out the security components. Without the real security plugin nothing is signed and no
 * risk token is made: the components report empty results, and no response is ever taken for a
 * flow-clean check.
 */
public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    private final IMiddleTierGenericComponent middleTier = new MiddleTierComponent();
    private final IFCComponent flowClean = new FlowCleanComponent();

    private SecurityGuardManager() {
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    /**
     * The component for the given interface, or null for one this stand-in does not have.
     */
    public <T> T getInterface(Class<T> clazz) throws SecException {
        if (clazz == IMiddleTierGenericComponent.class) {
            return clazz.cast(middleTier);
        }
        if (clazz == IFCComponent.class) {
            return clazz.cast(flowClean);
        }
        return null;
    }

    private static class MiddleTierComponent implements IMiddleTierGenericComponent {
        @Override
        public boolean init(HashMap<String, Object> input) {
            return true;
        }

        @Override
        public HashMap<String, String> getSign(HashMap<String, Object> input) {
            return new HashMap<>();
        }

        @Override
        public HashMap<String, String> getMiniWua(HashMap<String, Object> input) {
            return new HashMap<>();
        }

        @Override
        public HashMap<String, String> getWua(HashMap<String, Object> input) {
            return new HashMap<>();
        }
    }

    private static class FlowCleanComponent implements IFCComponent {
        @Override
        public void setUp(Context context, HashMap<String, Boolean> options) {
        }

        /**
         * No plugin is loaded, so there is no version.
         */
        @Override
        public String getFCPluginVersion() {
            return "";
        }

        @Override
        public boolean needFCProcessOrNot(int responseCode, HashMap<String, String> headers, ResponseHeaderType type) {
            return false;
        }

        /**
         * There is nothing to check, so the response passes.
         */
        @Override
        public void processFCContent(int responseCode, HashMap<String, String> headers, IFCActionCallback callback,
                                     ResponseHeaderType type) {
            callback.onAction(0L, FCAction.FCMainAction.SUCCESS, 0L, new HashMap());
        }
    }
}
