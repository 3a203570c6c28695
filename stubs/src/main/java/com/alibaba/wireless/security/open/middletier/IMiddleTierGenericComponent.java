// Stand-in for the Alibaba security guard SDK (middle-tier component), which is not served.
package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Request signing and device risk tokens. Each call returns its result under the SDK's keys
 * ("x-sign", "x-miniwua", wua headers); an empty map means nothing was produced.
 */
public interface IMiddleTierGenericComponent {

    boolean init(HashMap<String, Object> input);

    HashMap<String, String> getSign(HashMap<String, Object> input) throws SecException;

    HashMap<String, String> getMiniWua(HashMap<String, Object> input) throws SecException;

    HashMap<String, String> getWua(HashMap<String, Object> input) throws SecException;
}
