/*
 * Keeps registered modules keyed by name and builds an interceptor that carries their data in the
 * GW header. On each request the module list is filtered against the request, serialized with the
 * protobuf processor and Base64-encoded into the header, and a User-Agent is added when one is
 * missing. On each response a non-empty header is decoded and parsed back against the module map,
 * and runtime failures are logged instead of thrown.
 */
package me.ele.mt.grand.internal;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.net.HttpClients;
import me.ele.base.Logger2;
import me.ele.mt.grand.GrandException;
import me.ele.mt.grand.GrandModule;
import me.ele.mt.grand.internal.filter.Filter;
import me.ele.mt.grand.internal.filter.RequestFilter;
import me.ele.mt.grand.internal.network.interceptor.Interceptor2;
import me.ele.mt.grand.internal.processor.DataProcessor;
import me.ele.mt.grand.internal.processor.ProtoBufDataProcessor;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the registered {@link GrandModule}s by name and provides the interceptor
 * that exchanges their data through the {@link #GW_HEADER} header.
 */
public class ModuleRegistry implements Interceptor2.InterceptorProvider {
    public static final String GW_HEADER = "X-ELM-GW";

    private DataProcessor codec = new ProtoBufDataProcessor();
    private final Map<String, GrandModule> modules = new HashMap<>();

    public ModuleRegistry() {
    }

    public void register(GrandModule module) {
        synchronized (modules) {
            GrandModule old = modules.get(module.getName());
            // A second module under the same name replaces the first only when both have the same
            // class; a different class under that name throws, while registering the same module
            // class again just swaps in the new instance.
            if (old != null && old.getClass() != module.getClass()) {
                throw new GrandException("duplicated name: " + module.getName());
            }
            modules.put(module.getName(), module);
        }
    }

    public List<GrandModule> getModules() {
        synchronized (modules) {
            // Returns a fixed-size list over an array copied under the lock, so callers can
            // iterate it while other threads register.
            return Arrays.asList(modules.values().toArray(new GrandModule[] {}));
        }
    }

    @Override
    public Interceptor2 getInterceptor() {
        return new Interceptor2() {
            @Override
            public Request interceptRequest(Request request) {
                Filter filter = new RequestFilter(request);
                byte[] bytes = codec.serialize(filter.filter(getModules()));
                Request.Builder reqBuilder = request.newBuilder();
                // An empty serialization leaves the header off rather than sending an empty value.
                if (bytes.length > 0) {
                    reqBuilder.header(GW_HEADER, Base64.encodeToString(bytes, Base64.NO_WRAP));
                }
                if (TextUtils.isEmpty(request.header("User-Agent"))) {
                    reqBuilder.header("User-Agent", HttpClients.getUserAgent());
                }
                return reqBuilder
                        .build();
            }

            @Override
            public Response interceptResponse(Response response) {
                String data = response.header(GW_HEADER);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
                        // A malformed Base64 header makes decode throw IllegalArgumentException, a
                        // RuntimeException, so it is logged and the response is still returned.
                        codec.parse(bytes, modules);
                    } catch (RuntimeException e) {
                        Logger2.log("ShortConnectionProcessor", "", e);
                    }
                }
                return response;
            }
        };
    }
}
