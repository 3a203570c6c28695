/*
 * Singleton that checks OkHttp responses with the security-guard flow-control component and turns
 * its verdict into an FCCheckResult for the caller. init must run first: it stores the listener,
 * gets and sets up the component, and initialises MiddleTierManager. Without a component,
 * handleResponse returns false. When the component asks to process a response, its action callback
 * maps the main and sub actions to a result, records throttled URLs in pendingRequests with an
 * expiry, and raises login or start events on the FlowCleanListener.
 */
package me.ele.youcai.flowclean;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Response;

public class FlowCleanManager {
    private static final String TAG = "FlowCleanManager";

    private Application application;
    private IFCComponent component;
    /**
     * volatile makes the instance written inside the lock visible to the unlocked first check in
     * getInstance.
     */
    private static volatile FlowCleanManager instance;
    private ConcurrentLinkedQueue<PendingRequest> pendingRequests;
    private FlowCleanListener listener;

    {
        pendingRequests = new ConcurrentLinkedQueue<>();
    }

    private FlowCleanManager() {
    }

    public static FlowCleanManager getInstance() {
        if (instance == null) {
            synchronized (FlowCleanManager.class) {
                if (instance == null) {
                    instance = new FlowCleanManager();
                }
            }
        }
        return instance;
    }

    synchronized public void init(final MiddleTierManager.MiddleTierEnv middleTierEnv, Application app, FlowCleanListener listener) {
        this.application = app;
        this.listener = listener;
        // A SecException from lookup or setup is printed and init still goes on to initialise
        // MiddleTierManager.
        try {
            component = SecurityGuardManager.getInstance(app.getApplicationContext()).getInterface(IFCComponent.class);
            if (component != null) {
                component.setUp(app.getApplicationContext(), new HashMap<String, Boolean>() {
                    {
                        put("key_login_module", true);
                    }
                });
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
        MiddleTierManager.getInstance().init(middleTierEnv, app);
    }

    /**
     * Returns an empty string when init produced no component or the call throws.
     */
    synchronized public String getPluginVersion() {
        String version = "";
        try {
            if (component == null) {
                return version;
            }
            version = component.getFCPluginVersion();
        } catch (SecException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns true only when the component accepted the response for processing; the verdict is
     * then delivered through callback.onResult, not as the return value. A false return means no
     * processing was started: the response is null, there is no component, the component declines,
     * or a SecException occurred.
     */
    synchronized public boolean handleResponse(final Response response, final ResultCallback callback) {
        if (response == null) {
            return false;
        }
        try {

            // Headers are flattened to one value per name; for a repeated name OkHttp's header
            // returns the last value.
            HashMap<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }

            if (component != null && component.needFCProcessOrNot(response.code(), headers,
                    IFCComponent.ResponseHeaderType.KVL)) {

                // A one-element array lets the anonymous callback store the result, since captured
                // locals must be final.
                final FCCheckResult[] result = new FCCheckResult[1];
                IFCActionCallback cb = new IFCActionCallback() {
                    @Override
                    public void onPreAction(long fc_action_id, boolean behavior_statistic_result) {
                        // onFlowCleanStart fires only when the component reports a true
                        // behaviour-statistic result.
                        if (behavior_statistic_result && listener != null) {
                            listener.onFlowCleanStart();
                        }
                    }

                    @Override
                    public void onAction(long fc_action_id, FCAction.FCMainAction fcMainAction, long fcSubAction, HashMap actionInfo) {
                        Log.d(TAG, "fcMainAction: " + fcMainAction + "===fcSubAction: " + fcSubAction + "====actionInfo: " + actionInfo);
                        switch (fcMainAction) {
                            case FAIL:
                                // Sub actions are bit flags tested with &, and FL is checked
                                // before LOGIN. On FL the response counts as PASS and its URL is
                                // held back for bx-sleep milliseconds: with bx-sleep 3000 a new
                                // entry expires 3000 ms from now, and an existing entry for the
                                // same URL is reset to now plus 3000 instead of being added twice.
                                if ((FCAction.FCSubAction.FL.getValue() & fcSubAction) > 0) {
                                    result[0] = FCCheckResult.PASS;
                                    PendingRequest pendingRequest = new PendingRequest(response.request().url().toString(), ((Long) actionInfo.get("bx-sleep")));
                                    // The lookup matches the exact URL string and finds an entry
                                    // whether or not it has expired.
                                    Pair<Boolean, PendingRequest> requestPair = findPendingRequest(pendingRequests, response.request().url().toString());
                                    if (requestPair.second != null) {
                                        requestPair.second.extendExpiry((((Long) actionInfo.get("bx-sleep"))));
                                    } else {
                                        pendingRequests.add(pendingRequest);
                                    }
                                } else if ((FCAction.FCSubAction.LOGIN.getValue() & fcSubAction) > 0) {
                                    result[0] = FCCheckResult.CALL_LOGIN;
                                    if (listener != null) {
                                        listener.onLoginRequired();
                                    }
                                } else {
                                    result[0] = FCCheckResult.DISCARD;
                                }
                                break;
                            case TIMEOUT:
                                result[0] = FCCheckResult.TIMEOUT;
                                break;
                            case RETRY:
                                // RETRY with the WUA bit asks for a retry with extra data
                                // appended; with LOGIN it asks for login; with neither it is a
                                // plain retry.
                                if ((FCAction.FCSubAction.WUA.getValue() & fcSubAction) > 0) {
                                    result[0] = FCCheckResult.RETRY_APPEND;
                                } else if ((FCAction.FCSubAction.LOGIN.getValue() & fcSubAction) > 0) {
                                    result[0] = FCCheckResult.CALL_LOGIN;
                                    if (listener != null) {
                                        listener.onLoginRequired();
                                    }
                                } else {
                                    result[0] = FCCheckResult.RETRY_ONLY;
                                }
                                break;
                            case SUCCESS:
                                result[0] = FCCheckResult.PASS;
                                break;
                            case CANCEL:
                                result[0] = FCCheckResult.CANCEL;
                        }
                        // For a main action the switch does not list, result[0] keeps its earlier
                        // value, which is null on the first call.
                        callback.onResult(result[0], actionInfo);
                    }
                };

                // The component drives the callback above; this method returns true once
                // processing has been handed over, whatever the verdict.
                component.processFCContent(response.code(), headers, cb, IFCComponent.ResponseHeaderType.KVL);

                return true;
            }

        } catch (SecException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns (isValid, entry) for the first entry whose URL is equal, or (false, null) when none
     * matches. Expired entries stay in the queue and are returned with false.
     */
    synchronized public Pair<Boolean, PendingRequest> findPendingRequest(ConcurrentLinkedQueue<PendingRequest> queue, String url) {
        for (PendingRequest request : queue) {
            if (request.url.equals(url)) {
                return new Pair<>(request.isValid(), request);
            }
        }
        return new Pair<>(false, null);
    }

    /**
     * Returns the live queue rather than a copy, so callers see and can change its entries.
     */
    synchronized public ConcurrentLinkedQueue<PendingRequest> getPendingRequests() {
        return pendingRequests == null ? new ConcurrentLinkedQueue<PendingRequest>() : pendingRequests;
    }

    public enum FCCheckResult {
        PASS,
        DISCARD,
        CANCEL,
        RETRY_ONLY,
        RETRY_APPEND,
        TIMEOUT,
        CALL_LOGIN
    }

    /**
     * expireAt is an absolute time in milliseconds; the constructor's expiresAt is a duration
     * added to the current time.
     */
    static class PendingRequest {
        private String url;
        private long expireAt;

        public PendingRequest(String url, long expiresAt) {
            this.url = url;
            this.expireAt = System.currentTimeMillis() + expiresAt;
        }

        synchronized public void extendExpiry(long diff) {
            expireAt = System.currentTimeMillis() + diff;
        }

        /**
         * Strictly before expireAt: at the exact expiry millisecond the entry is already invalid.
         */
        synchronized public boolean isValid() {
            return System.currentTimeMillis() < expireAt;
        }
    }

    public interface FlowCleanListener {
        void onLoginRequired();

        void onFlowCleanStart();
    }

    public static class FlowCleanException extends Exception {
    }

    /**
     * actionInfo is the component's map, passed through unchanged.
     */
    public interface ResultCallback {
        void onResult(FCCheckResult result, HashMap actionInfo);
    }
}
