// Stand-in for the Alibaba security guard SDK (flow-clean component), which is not served.
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Decides from a response's code and headers whether the server asks for a flow-clean check,
 * and runs it, reporting to the callback.
 */
public interface IFCComponent {

    void setUp(Context context, HashMap<String, Boolean> options);

    String getFCPluginVersion() throws SecException;

    boolean needFCProcessOrNot(int responseCode, HashMap<String, String> headers, ResponseHeaderType type)
            throws SecException;

    void processFCContent(int responseCode, HashMap<String, String> headers, IFCActionCallback callback,
                          ResponseHeaderType type) throws SecException;

    enum ResponseHeaderType {
        KVL, KVO
    }
}
