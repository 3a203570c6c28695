// Stand-in for the Alibaba security guard SDK (flow-clean callback), which is not served.
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {

    void onPreAction(long actionId, boolean behaviorStatisticResult);

    void onAction(long actionId, FCAction.FCMainAction mainAction, long subActions, HashMap actionInfo);
}
