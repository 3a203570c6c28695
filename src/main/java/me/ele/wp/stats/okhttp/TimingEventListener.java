/*
 * Times one OkHttp call from its event callbacks. Each callback stamps a System.nanoTime field or
 * records the URL, server IP, status, protocol or size, then forwards the event to the wrapped
 * listener if there is one. reportMetrics turns the stamps into millisecond phases and records
 * them with the status fields under "network". Non-chunked responses are reported at
 * responseBodyStart with Content-Length as the size, and chunked ones at callEnd with the bytes
 * actually read. Failures before the body starts, or while a chunked body is read, are reported at
 * callFailed. The factory creates one instance per call, so the fields hold that call's state.
 */
package me.ele.wp.stats.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.core.network.NetworkUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * apm-network tracker for okhttp
 */
public class TimingEventListener extends EventListener {

    /**
     * Static and shared by all instances. StatsConfig.setDebug sets it, and when it is on
     * reportMetrics also logs each map.
     */
    public static boolean debugEnabled = false;

    private long dnsStartTime;
    private long dnsEndTime;
    private long connectStartTime;
    private long secureConnectStartTime;
    private long secureConnectEndTime;
    private long connectEndTime;
    private long callStartTime;
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    /**
     * -1 means no request body was written, and reportMetrics then measures the request and
     * response phases from the end of the headers.
     */
    private long requestBodyEndTime = -1;
    private long endTime;
    private long connectionAcquiredTime;
    private long responseBodyEndTime;

    private long responseHeadersStartTime;
    private long responseHeadersEndTime;
    private long responseBodyStartTime;
    /**
     * -1 is unknown, 0 means connectStart opened a new connection, and 1 means a pooled connection
     * was reused.
     */
    private int reuseState = -1;
    private long unusedTimeMarker = -1;

    private long totalTime = 0;
    /**
     * 1 when the response is successful (a 2xx code), otherwise 0. It stays 0 for failures that
     * never received headers.
     */
    private int success = 0;

    private String url = "";
    private String method = "";
    private String serverIp = "";
    /**
     * Simple class name of the latest IOException, such as SocketTimeoutException; empty when none
     * occurred.
     */
    private String errorDomain = "";

    private int retryCount = 0;
    private int httpCode = 0;
    private long responseSize = 0;

    private boolean unusedFlag = false;

    /**
     * Taken from the response, or from connectFailed when no response arrived. It is added to the
     * report only when not empty.
     */
    private String protocol = "";

    private long dnsTime = 0;
    private long tcpTime = 0;
    private long sslTime = 0;
    private long requestTime = 0;
    private long responseTime = 0;

    private int unusedCount = 0;

    /**
     * Set from the Transfer-Encoding header; it decides whether the report waits for callEnd.
     */
    private boolean chunked = false;

    /**
     * May be null, so every callback checks it before forwarding.
     */
    private EventListener delegate;

    public TimingEventListener(EventListener delegate) {
        this.delegate = delegate;

    }

    @Override
    public void callStart(Call call) {

        // Errors while reading the request are printed and swallowed, which leaves url and method
        // empty.
        try {
            url = call.request().url().toString();
            method = call.request().method();
        } catch (Exception e) {
            e.printStackTrace();
        }

        callStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.callStart(call);
        }
    }


    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.dnsStart(call, domainName);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.nanoTime();
        // connectStart runs only when a new connection is being opened, so reaching it marks the
        // call as not reused.
        reuseState = 0;

        try {
            // getAddress() is null for an unresolved address; the exception that follows is
            // caught, and serverIp keeps its earlier value.
            serverIp = inetSocketAddress.getAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTime = System.nanoTime();

        if (delegate != null) {
            delegate.secureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        secureConnectEndTime = System.nanoTime();

        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (ioe != null) {
            // Another route may be tried after this, and later events can overwrite these values
            // and endTime.
            errorDomain = ioe.getClass().getSimpleName();
        }
        if (protocol != null) {
            this.protocol = protocol.toString();
        }
        endTime = System.nanoTime();

        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        try {
            // The peer address of the connected socket also covers reused connections, where
            // connectStart never ran.
            serverIp = connection.socket().getInetAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This only replaces the unknown state, so a connection opened during this call stays 0.
        if (reuseState == -1) {
            reuseState = 1;
        }

        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }
    }


    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStartTime = System.nanoTime();

        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        requestHeadersEndTime = System.nanoTime();

        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        requestBodyStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        requestBodyEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStartTime = System.nanoTime();

        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }
    }


    @Override
    public void responseHeadersEnd(Call call, Response response) {
        this.responseHeadersEndTime = System.nanoTime();

        try {
            httpCode = response.code();
            success = response.isSuccessful() ? 1 : 0;

            protocol = response.protocol().toString();

            // A chunked response has no Content-Length, so its size comes later from
            // responseBodyEnd.
            if ("chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
                chunked = true;
            } else {
                String contentLenthStr = response.header("Content-Length");
                if (!TextUtils.isEmpty(contentLenthStr)) {
                    // A non-numeric header throws NumberFormatException, which is caught below and
                    // leaves responseSize unchanged.
                    responseSize = Long.valueOf(contentLenthStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        responseBodyStartTime = System.nanoTime();
        // For any call that reaches the body, the total time ends when the body starts, not when
        // the body has been read.
        endTime = System.nanoTime();

        if (delegate != null) {
            delegate.responseBodyStart(call);
        }

        // Non-chunked calls are reported here, before the body is read, so their size is the
        // Content-Length value.
        if (!chunked) {
            reportMetrics();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }
        // For non-chunked calls this runs after the report, so only chunked reports use this byte
        // count.
        responseSize = byteCount;

    }

    @Override
    public void callEnd(Call call) {
        if (delegate != null) {
            delegate.callEnd(call);
        }

        // Chunked calls are reported only now, so the byte count actually read is included.
        if (chunked) {
            reportMetrics();
        }
    }

    @Override
    public void callFailed(Call call, IOException e) {
        endTime = System.nanoTime();

        if (e != null) {
            errorDomain = e.getClass().getSimpleName();
        }

        // A failure before the body starts (responseBodyStartTime still 0), or of a chunked call,
        // is reported here. A non-chunked failure after the body began was already reported at
        // responseBodyStart.
        if (chunked || responseBodyStartTime == 0) {
            reportMetrics();
        }

        if (delegate != null) {
            delegate.callFailed(call, e);
        }
    }

    private void reportMetrics() {
        // A uniform integer from 0 to 100. Calls to one fixed monitoring URL are reported only
        // when it is 10 or below, which is 11 of 101 values, about 11%. Every other URL is always
        // reported.
        int random = (int) (Math.random() * 101);
        if (!TextUtils.isEmpty(url) && "https://monitor.example/log".equals(url) && random > 10) {
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status", success);
        map.put("url", url);
        map.put("method", method);
        map.put("network_type", NetworkUtil.getNetworkType());
        map.put("server_ip", serverIp);
        map.put("error_domain", errorDomain);
        map.put("http_code", httpCode);
        map.put("response_size", responseSize);

        // is_reuse is left out when neither connectStart nor connectionAcquired ran, for example
        // when a call fails before it has a connection.
        if (reuseState != -1) {
            map.put("is_reuse", reuseState > 0);
        }

        if (!TextUtils.isEmpty(protocol)) {
            map.put("protocol", protocol);
        }

        // Integer division turns nanoseconds into whole milliseconds: 2,500,000 ns gives 2 ms. If
        // dnsStart was stamped but dnsEnd never was (still 0), the result is negative and is
        // clamped to 0. A phase that never ran gives 0 - 0 = 0.
        dnsTime = (dnsEndTime - dnsStartTime) / 1000000;
        if (dnsTime < 0) {
            dnsTime = 0;
        }
        map.put("dns_time", dnsTime);

        tcpTime = (connectEndTime - connectStartTime) / 1000000;
        if (tcpTime < 0) {
            tcpTime = 0;
        }
        map.put("tcp_time", tcpTime);

        sslTime = (secureConnectEndTime - secureConnectStartTime) / 1000000;
        if (sslTime < 0) {
            sslTime = 0;
        }
        map.put("ssl_time", sslTime);

        // Without a body, request time covers only writing the headers; with one, it runs from the
        // start of the headers to the end of the body. For example, headers start at 10 ms and the
        // body ends at 14 ms, giving 4 ms.
        if (requestBodyEndTime == -1) {
            requestTime = (requestHeadersEndTime - requestHeadersStartTime) / 1000000;
        } else {
            requestTime = (requestBodyEndTime - requestHeadersStartTime) / 1000000;
        }
        if (requestTime < 0) {
            requestTime = 0;
        }
        map.put("request_time", requestTime);

        // Response time is the wait from the last request byte to the start of the body.
        // responseBodyStartTime is still 0 for calls that fail earlier, so the result is negative
        // and clamped to 0.
        if (requestBodyEndTime == -1) {
            responseTime = (responseBodyStartTime - requestHeadersEndTime) / 1000000;
        } else {
            responseTime = (responseBodyStartTime - requestBodyEndTime) / 1000000;
        }
        if (responseTime < 0) {
            responseTime = 0;
        }
        map.put("response_time", responseTime);

        // endTime comes from whichever of responseBodyStart, connectFailed or callFailed ran last.
        totalTime = (endTime - callStartTime) / 1000000;
        if (totalTime < 0) {
            totalTime = 0;
        }
        map.put("time", totalTime);

        if (debugEnabled) {
            Log.e("EventListener", map.toString());
        }

        // Records the map under the "network" event name, whether or not debug logging is on.
        ApfAnswers.getInstance().record("network", map);
    }
}
