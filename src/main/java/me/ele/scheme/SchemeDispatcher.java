/*
 * Process-wide singleton that routes scheme requests to handlers by base url, which is the scheme
 * plus the host. The handlers map starts with the activity handler and also caches handlers
 * created on demand from the route table. The dispatch overloads wrap a Uri or string in a
 * SchemeRequest.UriBuilder; dispatchRequest runs the handler and reports the outcome to the
 * request's callback.
 */
package me.ele.scheme;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import me.ele.scheme.database.SchemeDatabaseLoader;

public class SchemeDispatcher {

    private static SchemeDispatcher instance;

    /**
     * Stays null if loading the route table throws; then only the built-in activity handler can be
     * reached.
     */
    private Map<String, Class> schemeClasses; // Map<base url, Class>

    /**
     * Starts with the activity handler and gains one instance per route base url the first time
     * that url is dispatched.
     */
    private Map<String, SchemeHandler> handlers = new HashMap<>(); // Map<base url, SchemeHandler>

    private SchemeDispatcher() {
        handlers.put(ActivityHandler.ACTIVITY_PREFIX, new ActivityHandler());
        try {
            schemeClasses = SchemeDatabaseLoader.loadDatabase().getRoutes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static SchemeDispatcher getInstance() {
        if (instance == null) {
            instance = new SchemeDispatcher();
        }
        return instance;
    }

    public boolean dispatch(Context context, Uri uri) {
        // A null uri returns false without building a request, so no callback is notified; the
        // same holds in the other overloads.
        return uri == null ? false : new SchemeRequest.UriBuilder(context, uri).dispatch();
    }

    public boolean dispatch(Context context, Uri uri, SchemeCallback callback) {
        return uri == null ? false : new SchemeRequest.UriBuilder(context, uri).setCallback(callback).dispatch();
    }

    public boolean dispatch(Context context, String scheme) {
        return scheme == null ? false : new SchemeRequest.UriBuilder(context, scheme).dispatch();
    }

    public boolean dispatch(Context context, String scheme, SchemeCallback callback) {
        return scheme == null ? false : new SchemeRequest.UriBuilder(context, scheme).setCallback(callback).dispatch();
    }

    public boolean dispatchRequest(SchemeRequest request) {
        if (request == null) {
            return false;
        }

        String baseUrl = request.getBaseUrl();
        SchemeHandler handler = handlers.get(baseUrl);
        if (handler == null && schemeClasses != null) {
            Class clazz = schemeClasses.get(baseUrl);
            if (clazz != null) {
                try {
                    // Needs a no-arg constructor and a SchemeHandler type; any failure is printed,
                    // nothing is cached, and the next request tries again.
                    handler = (SchemeHandler) clazz.newInstance();
                    handlers.put(baseUrl, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns true only when handle completes without throwing. Handler exceptions are printed
        // and reported as false. The request's callback hears the same outcome.
        if (handler != null) {
            try {
                handler.handle(request);
                request.onSuccess();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when no handler matches or handle threw.
        request.onFailure();
        return false;
    }
}
