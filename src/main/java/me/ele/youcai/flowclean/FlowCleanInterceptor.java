/*
 * Runs each OkHttp call through the shared FlowCleanManager: it copies WebView cookies onto the
 * request, rejects the call or clears a matching pending request, then lets the manager inspect
 * the response. When the manager takes the response for checking, the calling thread blocks on the
 * response's monitor for up to thirty seconds until the result callback fills a one-slot
 * CheckOutcome holder. A retry outcome resends the request with headers the callback added. Other
 * settled outcomes become IOExceptions wrapping FlowCleanException, and otherwise the first
 * response is returned unchanged.
 */
package me.ele.youcai.flowclean;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 流量清洗 OkHttp Interceptor【使用流量清洗单例】
 */

public class FlowCleanInterceptor implements Interceptor {
    private static final String TAG = "FCInterceptor";

    /**
     * Upper bound in milliseconds (30 000) on how long intercept waits for the check callback
     * before closing the response and failing.
     */
    private static final int TIMEOUT_MS = 30 * 1000;
    /**
     * Taken once at construction; intercept falls back to a plain proceed when this is null.
     */
    private FlowCleanManager flowCleanManager = FlowCleanManager.getInstance();

    public FlowCleanInterceptor() {

    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = null;
        final Request originReq = chain.request();

        Request req = originReq;
        // Cookies are read for the original URL and sent as a cookie header only when non-empty,
        // so a null or empty cookie store leaves the request as it came in.
        String cookie = CookieUtils.getCookie2(originReq.url().toString());
        if (!TextUtils.isEmpty(cookie)) {
            req = originReq.newBuilder().addHeader("cookie", cookie).build();
        }
        if (flowCleanManager == null) {
            return chain.proceed(req);
        } else {
            // The pair's second element is the matching pending entry, null when there is none.
            // Its first is a Boolean flag: true rejects this call outright, while false drops that
            // entry and lets the call go on.
            Pair filteredResult = flowCleanManager.findPendingRequest(flowCleanManager.getPendingRequests(), req.url().toString());
            if (filteredResult.second != null) {
                if ((Boolean) filteredResult.first) {
                    // throw exception, intercepted by okhttp
                    throw new IOException("请求太频繁，请稍后重试", new FlowCleanManager.FlowCleanException());
                } else {
                    flowCleanManager.getPendingRequests().remove(filteredResult.second);
                }
            }

            response = chain.proceed(req);
            // One-element array so the anonymous callback can publish its result to this thread;
            // both the write and the reads happen under the response's monitor.
            final CheckOutcome[] outcomes = new CheckOutcome[1];
            // Built from chain.request(), so it starts without the cookie header added above; the
            // callback adds its own cookie and retry headers to this builder.
            final Request.Builder newRequest = chain.request().newBuilder();

            //当前是否需要 流量清洗检查
            boolean needFlowCleanCheck = checkResponse(response, newRequest, outcomes);
            Log.d(TAG, "needFlowCleanCheck: " + needFlowCleanCheck);

            // Holding the monitor before checking outcomes[0] means a callback that fires before
            // the wait begins is still seen, since it must take the same lock to store its result.
            synchronized (response) {
                if (needFlowCleanCheck) {
                    try {
                        // A fixed deadline lets the loop shrink each wait after an early or
                        // spurious wake-up; for example, a wake at 12 s leaves 18 s of waiting.
                        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
                        while (outcomes[0] == null) {
                            long left = deadline - System.currentTimeMillis();
                            if (left <= 0) {
                                // The unused response is closed before failing so its connection
                                // is released.
                                response.close();
                                throw new IOException("请求超时", new FlowCleanManager.FlowCleanException());
                            }
                            response.wait(left);
                        }

                        // In every outcome the callback builds, retry is true only together with
                        // success, so it is tested first. The first response is closed and the
                        // rebuilt request goes through the rest of the chain.
                        if (outcomes[0].retry) {
                            Log.d(TAG, "retry: " + chain.request().url());
                            response.close();
                            return chain.proceed(newRequest.build());
                        } else if (outcomes[0].success) {
                            response.close();
                            // Only TIMEOUT, CANCEL, CALL_LOGIN and DISCARD reach here, because the
                            // callback sets success without retry only for them; DISCARD falls to
                            // the default message.
                            switch (outcomes[0].result) {
                                case TIMEOUT:
                                    throw new IOException("请求超时", new FlowCleanManager.FlowCleanException());
                                case CANCEL:
                                    throw new IOException("验证已取消，请重试", new FlowCleanManager.FlowCleanException());
                                case CALL_LOGIN:
                                    throw new IOException("登录过期，请重新登录", new FlowCleanManager.FlowCleanException());
                                default:
                                    throw new IOException("网络异常，请重试", new FlowCleanManager.FlowCleanException());
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait and control falls through to return the first
                        // response.
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "first request: " + chain.request().url());
            }
            // Reached when no check was needed, when the callback reported neither success nor
            // retry, or after an interrupted wait.
            return response;
        }
    }

    /**
     * Hands the response to the manager with a callback and returns the manager's answer on
     * whether a check is pending. Each branch of the callback stores exactly one CheckOutcome
     * under the response monitor and wakes the waiter; the retry branches first add headers to
     * newRequest.
     */
    private boolean checkResponse(final Response response, final Request.Builder newRequest, final CheckOutcome[] outcomes) {
        return flowCleanManager.handleResponse(response, new FlowCleanManager.ResultCallback() {
            @Override
            public void onResult(FlowCleanManager.FCCheckResult result, HashMap headerRetry) {
                Log.d(TAG, "FlowClean onResult: " + result);
                String cookie = "";
                // Cookies are re-read only for the two retry results, so the resent request
                // carries the cookie store as it stands after the check.
                if (result == FlowCleanManager.FCCheckResult.RETRY_ONLY || result == FlowCleanManager.FCCheckResult.RETRY_APPEND) {
                    cookie = CookieUtils.getCookie2(response.request().url().toString());
                }
                switch (result) {
                    case RETRY_ONLY:
                        assert cookie != null;
                        if (cookie != null) {
                            newRequest.addHeader("cookie", cookie);
                        }
                        // The x-bx-resend header is copied only when the map holds it;
                        // String.valueOf is used because the map is untyped.
                        if (headerRetry.get("x-bx-resend") != null) {
                            newRequest.addHeader("x-bx-resend", String.valueOf(headerRetry.get("x-bx-resend")));
                        }
                        synchronized (response) {
                            outcomes[0] = CheckOutcome.of(true, true, result);
                            // notify wakes the single thread waiting on this response inside
                            // intercept.
                            response.notify();
                        }
                        break;
                    case RETRY_APPEND:
                        assert cookie != null;
                        if (cookie != null) {
                            newRequest.addHeader("cookie", cookie);
                        }
                        if (headerRetry.get("x-bx-resend") != null) {
                            newRequest.addHeader("x-bx-resend", String.valueOf(headerRetry.get("x-bx-resend")));
                        }
                        // RETRY_APPEND also attaches the map's wua value from MiddleTierManager as
                        // e_wua, skipped when that map is null or empty.
                        HashMap<String, String> wua = MiddleTierManager.getInstance().getWua();
                        if (wua != null && wua.size() > 0) {
                            newRequest.addHeader("e_wua", String.valueOf(wua.get("wua")));
                        }
                        synchronized (response) {
                            outcomes[0] = CheckOutcome.of(true, true, result);
                            response.notify();
                        }
                        break;
                    case TIMEOUT:
                    case CANCEL:
                    case CALL_LOGIN:
                    case DISCARD:
                        synchronized (response) {
                            // Settled without a retry: intercept closes the response and turns the
                            // result into an IOException.
                            outcomes[0] = CheckOutcome.of(true, false, result);
                            response.notify();
                        }
                        break;
                    default:
                        synchronized (response) {
                            // Any other result is marked neither success nor retry, so intercept
                            // returns the original response.
                            outcomes[0] = CheckOutcome.of(false, false, result);
                            response.notify();
                        }
                }
            }
        });
    }

    /**
     * One check result. success false means the first response stands, success with retry means
     * resend, and success without retry means fail with a message chosen from result.
     */
    static class CheckOutcome {
        public boolean success;
        public boolean retry;
        public FlowCleanManager.FCCheckResult result;

        public static CheckOutcome of(boolean success, boolean retry, FlowCleanManager.FCCheckResult result) {
            CheckOutcome outcome = new CheckOutcome();
            outcome.success = success;
            outcome.retry = retry;
            outcome.result = result;
            return outcome;
        }
    }
}
