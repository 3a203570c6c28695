// Stand-in replacement of the libraries' servers for runs and tests: remote config, crystal config, host switch,
// the Grand version query, tracking, APM, upgrade check / report / download and the beta channel.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The servers whose names the libraries fix (stubs/hosts maps them here). Each is registered under
 * "@host/path" and answers from its own state below; tests change that state and read what arrived
 * through the public accessors. Every call runs under the Store's lock (Routes), and the accessors
 * take the same lock.
 */
public final class LibServices {

    /** The Grand header: Base64 of the protobuf module list (request) or version group (reply). */
    static final String GW_HEADER = "X-ELM-GW";

    private final Object lock;

    // remote config (ConfigManager)
    private final JsonObject appConfig = new JsonObject();
    private int appConfigVersion = 1;
    private final List<JsonObject> configRequests = new ArrayList<>();
    // crystal config ("group:name" -> value, and its version) and the freya index (key -> value); both are sent as
    // Base64 of their JSON, which the security stand-in decodes
    private final JsonObject crystalConfigs = new JsonObject();
    private int crystalVersion = 1;
    private final List<String> crystalQueries = new ArrayList<>();
    private final JsonObject freyaIndex = new JsonObject();
    private int freyaIndexFetches;
    // host switch
    private String redirectHost;
    private int hostInits;
    // Grand: module name -> version the gateway announces
    private final Map<String, String> grandVersions = new LinkedHashMap<>();
    // tracking and APM
    private final List<String> collected = new ArrayList<>();
    private final List<String> apmLogs = new ArrayList<>();
    // upgrade
    private String latestVersion;
    private String releaseNotes = "";
    private String upgradeType = "normal";
    private byte[] apk = new byte[0];
    private String announcedMd5;
    private boolean upgradeDown;
    private final List<JsonObject> upgradeChecks = new ArrayList<>();
    private final List<Integer> acks = new ArrayList<>();
    // beta channel: the builds put here, oldest first; a build's appKey is "build" plus its index
    private final List<JsonObject> betaBuilds = new ArrayList<>();

    LibServices(Object lock) {
        this.lock = lock;
    }

    private Routes routes;

    void register(Routes r) {
        routes = r;
        for (String host : new String[] {"appconfig.example", "beta.appconfig.example"}) {
            r.post("@" + host + "/appconfig", false, this::appConfig);
        }
        r.get("@config-server.example/getLastestCrystalConfig", false, this::crystal);
        r.get("/freya/index", false, call -> {
            freyaIndexFetches++;
            return encoded(freyaIndex);
        });
        for (String host : new String[] {"grand.shop-a.example", "grand.shop-b.example"}) {
            r.get("@" + host + "/init", false, this::hostInit);
        }
        for (String host : new String[] {"prod.example", "staging.example"}) {
            r.post("@" + host + "/checkversion", false, this::checkVersion);
        }
        for (String host : new String[] {"mobile-pubt.shop-a.example", "mobile-pubt.dmz.shop-a.example",
                "mobile-pubt.shop-b.example", "mobile-pubt.dmz.shop-b.example"}) {
            r.post("@" + host + "/collect/log", false, call -> {
                collected.add(new String(gunzipped(call.body), StandardCharsets.UTF_8));
                return new Routes.Raw("application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
            });
        }
        for (String host : new String[] {"monitor.example", "monitor-beta.example"}) {
            r.post("@" + host + "/log", false, call -> {
                apmLogs.add(new String(call.body, StandardCharsets.UTF_8));
                return new Routes.Raw("application/json", "{}".getBytes(StandardCharsets.UTF_8));
            });
        }
        for (String host : new String[] {"upgrade-gateway.example", "upgrade-gateway-test.example"}) {
            r.post("@" + host + "/upgrade", false, this::upgrade);
        }
        for (String host : new String[] {"report.example", "report-alpha.example"}) {
            r.post("@" + host + "/ack", false, call -> {
                acks.add(call.json().get("stat").getAsInt());
                return new Routes.Raw("application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
            });
        }
        r.get("@download.example/apk/{name}", false, call -> new Routes.Raw("application/vnd.android.package-archive", apk));
        for (String path : new String[] {"getAppKeyByShortcut", "view"}) {
            r.post("@www.pgyer.com/apiv1/app/" + path, false, call -> betaBuild(path, call));
        }
    }

    // ---- handlers

    /** ConfigManager's POST: {code, data: {configVersion, configValue}}, plus the Grand versions header. */
    private Object appConfig(Routes.Call call) {
        JsonObject body = call.json();
        body.add("gw", Routes.GSON.toJsonTree(readModules(call.header(GW_HEADER))));
        configRequests.add(body);
        JsonObject data = new JsonObject();
        data.addProperty("configVersion", String.valueOf(appConfigVersion));
        data.addProperty("configValue", appConfig.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return grandReply(new Routes.Raw("application/json", reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The latest crystal config of the app key, for the env asked: {uuid, env, crystal: {appCode, configs}}. */
    private Object crystal(Routes.Call call) {
        crystalQueries.add(call.exchange.getRequestURI().getRawQuery());
        JsonObject crystal = new JsonObject();
        crystal.addProperty("appCode", call.query("appKey"));
        crystal.add("configs", crystalConfigs);
        JsonObject reply = new JsonObject();
        reply.addProperty("uuid", "crystal-" + crystalVersion);
        reply.addProperty("env", call.query("env"));
        reply.add("crystal", crystal);
        return encoded(reply);
    }

    private static Routes.Raw encoded(JsonObject payload) {
        return new Routes.Raw("text/plain", Base64.getEncoder().encode(payload.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The beta channel's form calls: getAppKeyByShortcut answers the newest build of the shortcut, view the build
     * of the aKey; without such a build, code 1 "no build".
     */
    private Object betaBuild(String path, Routes.Call call) {
        String form = new String(call.body, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        JsonObject found = null;
        for (JsonObject build : betaBuilds) {
            if (path.equals("view") ? build.get("appKey").getAsString().equals(params.get("aKey"))
                    : build.get("shortcut").getAsString().equals(params.get("shortcut"))) {
                found = build;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", found == null ? 1 : 0);
        if (found == null) {
            reply.addProperty("message", "no build");
        } else {
            JsonObject data = found.deepCopy();
            data.remove("shortcut");
            if (!path.equals("view")) {
                data.remove("appUpdateDescription");
            }
            reply.add("data", data);
        }
        return new Routes.Raw("application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object hostInit(Routes.Call call) {
        hostInits++;
        Routes.Raw raw = new Routes.Raw("text/plain", new byte[0]);
        if (redirectHost != null) {
            raw.headers.put("Redirect-Host", redirectHost);
        }
        return raw;
    }

    private Object checkVersion(Routes.Call call) {
        return grandReply(new Routes.Raw("application/octet-stream", new byte[0]));
    }

    /** The upgrade check: a newer latest version than the body's appVersion gets data, else none. */
    private Object upgrade(Routes.Call call) {
        JsonObject body = call.json();
        upgradeChecks.add(body);
        if (upgradeDown) {
            throw new Routes.ApiError(503, 503, "upgrade service unavailable");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        String current = body.has("appVersion") ? body.get("appVersion").getAsString() : "";
        if (latestVersion != null && compareVersions(latestVersion, current) > 0) {
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://download.example/apk/supplier-" + latestVersion + ".apk");
            data.addProperty("size", String.valueOf(apk.length));
            data.addProperty("releaseDate", System.currentTimeMillis());
            data.addProperty("releaseNotes", releaseNotes);
            data.addProperty("version", latestVersion);
            data.addProperty("md5", announcedMd5 != null ? announcedMd5 : md5(apk));
            data.addProperty("upgradeType", upgradeType);
            reply.add("data", data);
        }
        return new Routes.Raw("application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Routes.Raw grandReply(Routes.Raw raw) {
        if (!grandVersions.isEmpty()) {
            raw.headers.put(GW_HEADER, Base64.getEncoder().encodeToString(versionGroup(grandVersions)));
        }
        return raw;
    }

    // ---- protobuf (Gateway.Request field 6: ValuePair{1 name, 2 value}; Gateway.Group field 3: NamePair{1, 2})

    private static Map<String, String> readModules(String header) {
        Map<String, String> modules = new LinkedHashMap<>();
        if (header == null || header.isEmpty()) {
            return modules;
        }
        byte[] bytes = Base64.getDecoder().decode(header);
        int[] pos = {0};
        while (pos[0] < bytes.length) {
            int key = (int) varint(bytes, pos);
            int field = key >>> 3;
            int wire = key & 7;
            if (wire == 0) {
                varint(bytes, pos);
            } else if (wire == 2) {
                int length = (int) varint(bytes, pos);
                if (field == 6) {
                    String[] pair = pair(bytes, pos[0], pos[0] + length);
                    modules.put(pair[0], pair[1]);
                }
                pos[0] += length;
            } else {
                throw Routes.ApiError.bad("unexpected wire type " + wire);
            }
        }
        return modules;
    }

    private static String[] pair(byte[] bytes, int from, int to) {
        String[] out = {"", ""};
        int[] pos = {from};
        while (pos[0] < to) {
            int key = (int) varint(bytes, pos);
            int length = (int) varint(bytes, pos);
            int field = key >>> 3;
            if (field == 1 || field == 2) {
                out[field - 1] = new String(bytes, pos[0], length, StandardCharsets.UTF_8);
            }
            pos[0] += length;
        }
        return out;
    }

    private static long varint(byte[] bytes, int[] pos) {
        long value = 0;
        int shift = 0;
        while (true) {
            byte b = bytes[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            shift += 7;
        }
    }

    private static byte[] versionGroup(Map<String, String> versions) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : versions.entrySet()) {
            ByteArrayOutputStream pair = new ByteArrayOutputStream();
            field(pair, 1, e.getKey().getBytes(StandardCharsets.UTF_8));
            field(pair, 2, e.getValue().getBytes(StandardCharsets.UTF_8));
            field(out, 3, pair.toByteArray());
        }
        return out.toByteArray();
    }

    private static void field(ByteArrayOutputStream out, int number, byte[] value) {
        writeVarint(out, number << 3 | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /** The body as sent, unpacked when it is gzip (the collector's client packs it). */
    private static byte[] gunzipped(byte[] body) {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
            return Routes.readAll(in);
        } catch (java.io.IOException e) {
            throw Routes.ApiError.bad("bad gzip body");
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- test accessors

    /** Sets one remote-config value and raises the config version. */
    public void putAppConfig(String key, String value) {
        synchronized (lock) {
            appConfig.addProperty(key, value);
            appConfigVersion++;
        }
    }

    /** The remote-config requests that arrived (their JSON body, plus "gw": the Grand modules header decoded). */
    public List<JsonObject> configRequests() {
        synchronized (lock) {
            return new ArrayList<>(configRequests);
        }
    }

    /** Sets one crystal config value and raises the config's version. */
    public void putCrystalValue(String group, String name, String value) {
        synchronized (lock) {
            crystalConfigs.addProperty(group + ":" + name, value);
            crystalVersion++;
        }
    }

    public List<String> crystalQueries() {
        synchronized (lock) {
            return new ArrayList<>(crystalQueries);
        }
    }

    /** Sets one entry of the freya index (a handler's key and its value). */
    public void putFreyaIndexEntry(String key, String value) {
        synchronized (lock) {
            freyaIndex.addProperty(key, value);
        }
    }

    /** The X-Freya-Index header ("uuid;url") put on every reply from now on (null: none). */
    public void announceFreyaIndex(String value) {
        if (value == null) {
            routes.replyHeaders.remove("X-Freya-Index");
        } else {
            routes.replyHeaders.put("X-Freya-Index", value);
        }
    }

    public int freyaIndexFetches() {
        synchronized (lock) {
            return freyaIndexFetches;
        }
    }

    /** The domain the host-switch init names in its Redirect-Host header (null: none). */
    public void setRedirectHost(String host) {
        synchronized (lock) {
            redirectHost = host;
        }
    }

    public int hostInits() {
        synchronized (lock) {
            return hostInits;
        }
    }

    /** A version the Grand gateway announces for a module, on every Grand reply from now on. */
    public void announceGrandVersion(String module, String version) {
        synchronized (lock) {
            grandVersions.put(module, version);
        }
    }

    /** The tracking bodies that arrived at the collector. */
    public List<String> collected() {
        synchronized (lock) {
            return new ArrayList<>(collected);
        }
    }

    /** The APM batches that arrived. */
    public List<String> apmLogs() {
        synchronized (lock) {
            return new ArrayList<>(apmLogs);
        }
    }

    /**
     * The release the upgrade check offers to older versions: version, release notes (comma separated), type
     * (normal, force, wifi_force) and the APK; md5 is the one announced (null: the APK's own).
     */
    public void setLatestRelease(String version, String notes, String type, byte[] apkBytes, String md5) {
        synchronized (lock) {
            latestVersion = version;
            releaseNotes = notes;
            upgradeType = type;
            apk = apkBytes;
            announcedMd5 = md5;
        }
    }

    /** While down, the upgrade check answers 503. */
    public void setUpgradeDown(boolean down) {
        synchronized (lock) {
            upgradeDown = down;
        }
    }

    public List<JsonObject> upgradeChecks() {
        synchronized (lock) {
            return new ArrayList<>(upgradeChecks);
        }
    }

    /** The upgrade report codes acked so far (REQUESTED 3, DOWNLOAD 4, DOWNLOADED 5, INSTALL 6). */
    public List<Integer> acks() {
        synchronized (lock) {
            return new ArrayList<>(acks);
        }
    }

    /** Puts a build on the beta channel under a shortcut; its notes are the build time ("yyyy-MM-dd HH:mm:ss"). */
    public void putBetaBuild(String shortcut, String appName, String version, String notes) {
        synchronized (lock) {
            JsonObject build = new JsonObject();
            build.addProperty("shortcut", shortcut);
            build.addProperty("appKey", "build" + betaBuilds.size());
            build.addProperty("appType", "2");
            build.addProperty("appName", appName);
            build.addProperty("appVersion", version);
            build.addProperty("appVersionNo", String.valueOf(betaBuilds.size() + 1));
            build.addProperty("appBuildVersion", String.valueOf(betaBuilds.size() + 1));
            build.addProperty("appCreated", notes);
            build.addProperty("appUpdateDescription", notes);
            betaBuilds.add(build);
        }
    }
}
