// Stand-in replacement of the app's server for runs and tests: path routing, the request view and the reply envelope.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every path the program answers is registered here, each with its method, whether it needs a
 * login (x-token) and its handler. A pattern segment "{name}" matches any one segment; when several
 * patterns match, the one with the most literal segments wins. A handler returns the "data" of the
 * {code, msg, data} envelope, or a Raw reply written as it is; it throws ApiError for a failure.
 */
final class Routes implements HttpHandler {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** Looks up the session for a token; null when the token is missing or unknown. */
    interface Sessions {
        Store.Session find(String token);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Headers put on every reply (e.g. the freya index that the API gateway announces). */
    final Map<String, String> replyHeaders = new java.util.concurrent.ConcurrentHashMap<>();
    private final Object lock;
    private final Sessions sessions;

    Routes(Object lock, Sessions sessions) {
        this.lock = lock;
        this.sessions = sessions;
    }

    void get(String pattern, boolean auth, Handler handler) {
        routes.add(new Route("GET", pattern, auth, handler));
    }

    void post(String pattern, boolean auth, Handler handler) {
        routes.add(new Route("POST", pattern, auth, handler));
    }

    void patch(String pattern, boolean auth, Handler handler) {
        routes.add(new Route("PATCH", pattern, auth, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = routedPath(exchange);
            Route found = null;
            Map<String, String> vars = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> v = route.match(path);
                if (v == null) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(exchange.getRequestMethod())
                        && (found == null || route.literals > found.literals)) {
                    found = route;
                    vars = v;
                }
            }
            if (found == null) {
                throw pathKnown ? new ApiError(405, 405, "方法不支持") : new ApiError(404, 404, "接口不存在");
            }
            Call call = new Call(exchange, vars, readAll(exchange.getRequestBody()));
            Object data;
            synchronized (lock) {
                if (found.auth) {
                    call.session = sessions.find(exchange.getRequestHeaders().getFirst("x-token"));
                    if (call.session == null) {
                        throw new ApiError(401, 401, "登录过期，需要重新登录");
                    }
                }
                data = found.handler.handle(call);
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                raw.headers.forEach(exchange.getResponseHeaders()::set);
                send(exchange, 200, raw.contentType, raw.bytes);
            } else {
                sendJson(exchange, 200, 200, "success", data);
            }
        } catch (ApiError e) {
            sendJson(exchange, e.http, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, 500, "服务器错误: " + e, null);
        } finally {
            exchange.close();
        }
    }

    /**
     * The path segments, led by "@host" when a route is registered for the Host the client named (the servers
     * whose names the code fixes, reached on the fixed ports), else the plain path.
     */
    private String[] routedPath(HttpExchange exchange) {
        String[] path = split(exchange.getRequestURI().getRawPath());
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return path;
        }
        int colon = host.indexOf(':');
        String[] hostPath = new String[path.length + 1];
        hostPath[0] = "@" + (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
        System.arraycopy(path, 0, hostPath, 1, path.length);
        for (Route route : routes) {
            if (route.match(hostPath) != null) {
                return hostPath;
            }
        }
        return path;
    }

    private void sendJson(HttpExchange exchange, int http, int code, String msg, Object data)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        send(exchange, http, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int http, String contentType, byte[] bytes) throws IOException {
        replyHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(http, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        return parts.toArray(new String[0]);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A reply sent as it is, without the envelope (images, pages). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A failed call: the HTTP status and the envelope's code and msg. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        ApiError(int http, int code, String msg) {
            super(msg);
            this.http = http;
            this.code = code;
        }

        static ApiError bad(String msg) {
            return new ApiError(400, 400, msg);
        }

        static ApiError notFound(String msg) {
            return new ApiError(404, 404, msg);
        }

        static ApiError forbidden(String msg) {
            return new ApiError(403, 403, msg);
        }
    }

    /** One request: path variables, query, headers, body; the session once the token is checked. */
    static final class Call {
        final HttpExchange exchange;
        final Map<String, String> vars;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        Store.Session session;

        Call(HttpExchange exchange, Map<String, String> vars, byte[] body) {
            this.exchange = exchange;
            this.vars = vars;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        String var(String name) {
            return decode(vars.get(name));
        }

        long varLong(String name) {
            try {
                return Long.parseLong(var(name));
            } catch (NumberFormatException e) {
                throw ApiError.bad("参数错误: " + name);
            }
        }

        String query(String name) {
            return query.get(name);
        }

        /** A missing parameter gives def; one that is not a number is an error. */
        long queryLong(String name, long def) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                return def;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw ApiError.bad("参数错误: " + name);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement element = new JsonParser().parse(text);
                if (!element.isJsonObject()) {
                    throw ApiError.bad("请求体应为 JSON 对象");
                }
                return element.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof ApiError) {
                    throw e;
                }
                throw ApiError.bad("请求体不是有效的 JSON");
            }
        }

        /** "http://" plus the Host the client used, for URLs handed back to it. */
        String origin() {
            String host = header("Host");
            return "http://" + (host == null ? "127.0.0.1" : host);
        }

        private static String decode(String s) {
            try {
                return s == null ? null : URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
