// Stand-in replacement of the app's server for runs and tests: the in-memory state, seeded from seed.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state of the server. Handlers run one at a time under this object's lock (see Routes), so
 * nothing here synchronizes on its own except the accessors that tests call from outside.
 *
 * Seed forms kept as they are and changed in place: accounts, suppliers (supplier, accBalance,
 * bankCard, deposit, zones, receipts), products (compact: attrs are [attrId, optId, value]) and
 * after-sales documents. Orders are expanded at load into the reply shape of the app's Order
 * model, because an order is a snapshot: later product edits do not change it.
 */
final class Store {

    final JsonObject tables;
    final JsonObject h5;
    final JsonObject pages;
    final JsonArray banks;
    final JsonArray categories;
    final List<JsonObject> attributes = new ArrayList<>();
    final List<JsonObject> accounts = new ArrayList<>();
    final Map<Integer, JsonObject> suppliers = new LinkedHashMap<>();
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> afterSales = new ArrayList<>();
    final JsonArray feedback = new JsonArray();
    final JsonArray withdrawals = new JsonArray();

    /** Category id to its seed object, and to its parent's id (0 for a root). */
    private final Map<Integer, JsonObject> categoryById = new HashMap<>();
    private final Map<Integer, Integer> parentOf = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    /** Last SMS code sent to each mobile; a code is used up by a successful check. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Captcha value kept for each tick; a tick is used up by the first check against it. */
    final Map<String, String> captchas = new LinkedHashMap<>();
    String lastCaptchaTick;
    /** One-time tickets: product edits (per supplier) and withdrawals (per supplier). */
    final Map<String, Integer> productTickets = new HashMap<>();
    final Map<String, Integer> withdrawTickets = new HashMap<>();
    /** Served files: path under /files/ to content type and bytes. */
    final Map<String, Routes.Raw> files = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    static final class Session {
        final String token;
        final JsonObject account;

        Session(String token, JsonObject account) {
            this.token = token;
            this.account = account;
        }

        int supplierId() {
            return i(account, "supplierId");
        }
    }

    Store(Path seedFile, String base) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8).replace("${base}", base);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        tables = seed.getAsJsonObject("tables");
        h5 = seed.getAsJsonObject("h5");
        pages = seed.getAsJsonObject("pages");
        banks = seed.getAsJsonArray("banks");
        categories = seed.getAsJsonArray("categories");
        indexCategories(categories, 0, 1);
        for (JsonElement e : seed.getAsJsonArray("attributes")) {
            attributes.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("suppliers")) {
            JsonObject s = e.getAsJsonObject();
            suppliers.put(i(s.getAsJsonObject("supplier"), "id"), s);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.add(e.getAsJsonObject());
        }
        JsonObject restaurants = seed.getAsJsonObject("restaurants");
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(expandOrder(e.getAsJsonObject(), restaurants));
        }
        for (JsonElement e : seed.getAsJsonArray("afterSales")) {
            afterSales.add(e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            files.put("seed/" + e.getKey(), new Routes.Raw("image/png", Png.solid(e.getValue().getAsString())));
        }
    }

    private void indexCategories(JsonArray list, int parent, int level) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            int id = i(c, "id");
            c.addProperty("level", level);
            categoryById.put(id, c);
            parentOf.put(id, parent);
            if (c.has("children")) {
                indexCategories(c.getAsJsonArray("children"), id, level + 1);
            }
        }
    }

    // ---- orders -------------------------------------------------------------------------

    /** Builds the app's Order shape from a seed order; item names and prices come from the SKUs. */
    private JsonObject expandOrder(JsonObject seed, JsonObject restaurants) {
        JsonObject supplier = suppliers.get(i(seed, "supplierId")).getAsJsonObject("supplier");
        JsonObject restaurant = restaurants.getAsJsonObject(s(seed, "restaurant"));
        int type = i(seed, "type");
        int status = i(seed, "status");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", s(seed, "id"));
        o.addProperty("daily_sn", i(seed, "sn"));
        o.addProperty("second_daily_sn", i(seed, "sn"));
        o.addProperty("waveSerial", "W" + s(seed, "id").substring(1, 9) + "-" + (i(seed, "sn") % 4 + 1));
        o.addProperty("supplier_id", i(supplier, "id"));
        o.addProperty("supplier_name", s(supplier, "name"));
        o.addProperty("supplier_mobile", s(supplier, "mobile"));
        o.addProperty("restaurant_name", s(restaurant, "name"));
        o.addProperty("restaurant_mobile", s(restaurant, "mobile"));
        o.addProperty("restaurant_address", s(restaurant, "address"));
        o.addProperty("consignee", s(restaurant, "consignee"));
        o.add("delivery_type", idName(i(seed, "delivery"), "deliveryTypes"));
        o.add("delivery_time_type", idName(i(seed, "time"), "deliveryTimeTypes"));
        if (seed.has("warehouse")) {
            o.addProperty("warehouse_name", s(seed, "warehouse"));
        }
        o.addProperty("created_at", l(seed, "created"));
        o.addProperty("finished_at", seed.has("finished") ? l(seed, "finished") : 0L);
        JsonArray opts = new JsonArray();
        if (seed.has("opts")) {
            for (JsonElement e : seed.getAsJsonArray("opts")) {
                JsonArray opt = e.getAsJsonArray();
                opts.add(orderOpt(opt.get(0).getAsString(), opt.get(1).getAsLong()));
            }
        }
        o.add("order_opts", opts);
        if (seed.has("remark")) {
            o.addProperty("remark", s(seed, "remark"));
        }
        o.addProperty("order_belong_type", type);
        o.add("pay_method", idName(i(seed, "pay"), "payMethods"));
        o.addProperty("order_type", type);
        JsonArray items = new JsonArray();
        double origin = 0;
        for (JsonElement e : seed.getAsJsonArray("items")) {
            long skuId = e.getAsJsonArray().get(0).getAsLong();
            int quantity = e.getAsJsonArray().get(1).getAsInt();
            JsonObject product = productOfSku(skuId);
            JsonObject sku = sku(product, skuId);
            double price = d(sku, "price");
            JsonObject item = new JsonObject();
            item.addProperty("category_id", i(product, "categoryId"));
            item.addProperty("description", s(product, "description"));
            JsonArray dimensions = new JsonArray();
            for (JsonElement a : sku.getAsJsonArray("attrs")) {
                JsonArray entry = a.getAsJsonArray();
                JsonObject dimension = new JsonObject();
                dimension.addProperty("id", entry.get(1).getAsLong());
                dimension.addProperty("value", entry.get(2).getAsString());
                dimension.addProperty("dimension_id", entry.get(0).getAsLong());
                JsonObject attribute = attribute(entry.get(0).getAsLong());
                dimension.addProperty("dimension_name", attribute == null ? "" : s(attribute, "name"));
                dimension.addProperty("status", 1);
                dimensions.add(dimension);
            }
            item.add("dimensions", dimensions);
            item.addProperty("is_group_buy_item", 0);
            item.addProperty("order_id", s(seed, "id"));
            item.addProperty("productId", l(product, "id"));
            item.addProperty("status", status);
            item.addProperty("total_price", round2(price * quantity));
            item.addProperty("sku_id", skuId);
            item.addProperty("unit", s(sku, "unit"));
            item.addProperty("product_name", s(product, "name"));
            item.addProperty("netContent", dimensions.size() > 0 ? dimensions.get(0).getAsJsonObject().get("value").getAsString() : "");
            item.addProperty("price", price);
            item.addProperty("quantity", quantity);
            items.add(item);
            origin += price * quantity;
        }
        o.add("sku_items", items);
        double discount = seed.has("discount") ? d(seed, "discount") : 0;
        o.addProperty("origin_price", round2(origin));
        o.addProperty("platform_tax", 0);
        o.addProperty("delivery_tax", 0);
        o.addProperty("store_discount_amount", discount);
        o.addProperty("receivable_price", round2(origin - discount));
        o.addProperty("close_period", i(tables, "closePeriodDays"));
        o.addProperty("status", status);
        o.addProperty("settlement_status", seed.has("settlement") ? i(seed, "settlement") : 0);
        return o;
    }

    JsonObject orderOpt(String message, long createdAt) {
        JsonObject opt = new JsonObject();
        opt.addProperty("message", message);
        opt.addProperty("created_at", createdAt);
        return opt;
    }

    private JsonObject idName(int id, String table) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", s(tables.getAsJsonObject(table), String.valueOf(id)));
        return o;
    }

    JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (s(o, "order_id").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    // ---- goods --------------------------------------------------------------------------

    JsonObject category(int id) {
        return categoryById.get(id);
    }

    /** The category and its ancestors, root first. */
    List<JsonObject> categoryPath(int id) {
        List<JsonObject> path = new ArrayList<>();
        Integer current = id;
        while (current != null && current != 0 && categoryById.containsKey(current)) {
            path.add(0, categoryById.get(current));
            current = parentOf.get(current);
        }
        return path;
    }

    JsonObject attribute(long id) {
        for (JsonObject a : attributes) {
            if (l(a, "id") == id) {
                return a;
            }
        }
        return null;
    }

    JsonObject product(long id) {
        for (JsonObject p : products) {
            if (l(p, "id") == id) {
                return p;
            }
        }
        return null;
    }

    JsonObject productOfSku(long skuId) {
        for (JsonObject p : products) {
            if (sku(p, skuId) != null) {
                return p;
            }
        }
        throw new IllegalStateException("seed names an unknown sku " + skuId);
    }

    static JsonObject sku(JsonObject product, long skuId) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (l(e.getAsJsonObject(), "id") == skuId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- codes, tokens, ids ---------------------------------------------------------------

    JsonObject accountByMobile(String mobile) {
        for (JsonObject a : accounts) {
            if (s(a, "mobile").equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    Session newSession(JsonObject account) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), account);
        sessions.put(session.token, session);
        return session;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String newTicket() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    long nextId() {
        return ++nextId;
    }

    // ---- json helpers -------------------------------------------------------------------

    static boolean present(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static int i(JsonObject o, String key) {
        return present(o, key) ? o.get(key).getAsInt() : 0;
    }

    static long l(JsonObject o, String key) {
        return present(o, key) ? o.get(key).getAsLong() : 0L;
    }

    static double d(JsonObject o, String key) {
        return present(o, key) ? o.get(key).getAsDouble() : 0;
    }

    static String s(JsonObject o, String key) {
        return present(o, key) ? o.get(key).getAsString() : "";
    }

    static boolean b(JsonObject o, String key) {
        if (!present(o, key)) {
            return false;
        }
        JsonElement e = o.get(key);
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsInt() != 0;
    }

    static boolean contains(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
