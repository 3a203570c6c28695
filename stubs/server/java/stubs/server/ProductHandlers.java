// Stand-in replacement of the app's server for runs and tests: categories, attributes, products and SKUs.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Routes.ApiError;
import stubs.server.Routes.Call;

import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.l;
import static stubs.server.Store.present;
import static stubs.server.Store.s;

/**
 * ProductApi. Product status: 0 draft, 1 on shelf, 2 off shelf, 3 sold out, -1 deleted (gone from
 * every read). A product on shelf whose SKUs all have no stock turns sold out, and back when stock
 * returns. Writes of products and SKUs need a one-time ticket from /product/ticket. Words from the
 * seed's illegal-word list are cut out of names, descriptions and attribute values and reported.
 */
final class ProductHandlers {

    private final Store store;
    private final SupplierHandlers suppliers;

    ProductHandlers(Store store, SupplierHandlers suppliers) {
        this.store = store;
        this.suppliers = suppliers;
    }

    // ---- categories and attributes --------------------------------------------------------

    Object tree(Call call) {
        suppliers.own(call, call.queryLong("supplierId", -1));
        return renderCategories(store.categories, 0);
    }

    private JsonArray renderCategories(JsonArray list, int parent) {
        JsonArray out = new JsonArray();
        int seq = 0;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("categoryName", s(c, "name"));
            o.addProperty("categoryCode", "C" + i(c, "id"));
            o.addProperty("parentId", parent);
            o.addProperty("level", i(c, "level"));
            o.addProperty("isAssocAttr", 1);
            o.addProperty("status", 1);
            o.addProperty("seq", ++seq);
            if (c.has("children")) {
                o.add("children", renderCategories(c.getAsJsonArray("children"), i(c, "id")));
            }
            out.add(o);
        }
        return out;
    }

    /** The attributes of a category: its own and its ancestors'. */
    private List<JsonObject> attributesOf(int categoryId) {
        List<JsonObject> path = store.categoryPath(categoryId);
        Set<Integer> ids = new HashSet<>();
        for (JsonObject c : path) {
            ids.add(i(c, "id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.attributes) {
            if (ids.contains(i(a, "categoryId"))) {
                list.add(a);
            }
        }
        return list;
    }

    private static long optionId(JsonObject attribute, int index) {
        return l(attribute, "id") * 10 + index + 1;
    }

    private JsonObject renderAttribute(JsonObject a, List<JsonArray> entries) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(a, "id"));
        o.addProperty("categoryId", i(a, "categoryId"));
        o.addProperty("name", s(a, "name"));
        o.addProperty("attrType", i(a, "class") == 2 ? 2 : 1);
        o.addProperty("attrClass", i(a, "class"));
        o.addProperty("inputType", i(a, "input"));
        o.addProperty("inputLength", i(a, "length"));
        o.addProperty("required", i(a, "required"));
        o.addProperty("isExhaustive", i(a, "exhaustive"));
        o.addProperty("searchMode", 0);
        o.addProperty("status", 1);
        o.addProperty("seq", (int) (l(a, "id") % 100));
        o.addProperty("isImgAttr", 0);
        JsonArray options = new JsonArray();
        JsonArray values = a.getAsJsonArray("options");
        for (int k = 0; k < values.size(); k++) {
            JsonObject option = new JsonObject();
            option.addProperty("id", optionId(a, k));
            option.addProperty("attributeId", l(a, "id"));
            option.addProperty("value", values.get(k).getAsString());
            option.addProperty("isDefault", 0);
            option.addProperty("seq", k + 1);
            options.add(option);
        }
        o.add("skuAttributeOptionDtos", options);
        if (entries != null) {
            JsonArray out = new JsonArray();
            for (JsonArray entry : entries) {
                JsonObject e = new JsonObject();
                e.addProperty("attrValue", entry.get(2).getAsString());
                e.addProperty("attrOptId", entry.get(1).getAsLong());
                e.addProperty("attrId", entry.get(0).getAsLong());
                out.add(e);
            }
            o.add("attributeEntryDtos", out);
        }
        return o;
    }

    /** Groups [attrId, optId, value] entries by attribute, in the attributes' order. */
    private JsonArray renderEntries(JsonArray attrs) {
        Map<Long, List<JsonArray>> byAttribute = new LinkedHashMap<>();
        for (JsonElement e : attrs) {
            JsonArray entry = e.getAsJsonArray();
            byAttribute.computeIfAbsent(entry.get(0).getAsLong(), k -> new ArrayList<>()).add(entry);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, List<JsonArray>> e : byAttribute.entrySet()) {
            JsonObject attribute = store.attribute(e.getKey());
            if (attribute != null) {
                out.add(renderAttribute(attribute, e.getValue()));
            }
        }
        return out;
    }

    Object attributes(Call call) {
        suppliers.own(call, call.queryLong("supplierId", -1));
        int categoryId = (int) call.queryLong("categoryId", 0);
        if (store.category(categoryId) == null) {
            throw ApiError.bad("分类不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : attributesOf(categoryId)) {
            list.add(renderAttribute(a, null));
        }
        JsonObject o = new JsonObject();
        o.add("attributeDtos", list);
        return o;
    }

    // ---- reads --------------------------------------------------------------------------

    private JsonObject renderSku(JsonObject sku) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(sku, "id"));
        o.addProperty("locked", i(sku, "locked"));
        o.addProperty("unit", s(sku, "unit"));
        o.addProperty("skuCode", s(sku, "code"));
        o.addProperty("stock", i(sku, "stock"));
        o.addProperty("price", d(sku, "price"));
        JsonObject stock = new JsonObject();
        stock.addProperty("stock", i(sku, "stock"));
        o.add("skuStockDto", stock);
        JsonObject price = new JsonObject();
        price.addProperty("price", d(sku, "price"));
        price.addProperty("marketPrice", d(sku, "marketPrice"));
        price.addProperty("costPrice", d(sku, "costPrice"));
        o.add("skuPriceDto", price);
        JsonArray attributes = renderEntries(sku.getAsJsonArray("attrs"));
        o.add("attributeDtos", attributes);
        JsonArray values = new JsonArray();
        for (JsonElement a : attributes) {
            StringBuilder joined = new StringBuilder();
            for (JsonElement entry : a.getAsJsonObject().getAsJsonArray("attributeEntryDtos")) {
                joined.append(joined.length() == 0 ? "" : ",").append(s(entry.getAsJsonObject(), "attrValue"));
            }
            values.add(joined.toString());
        }
        o.add("skuAttributes", values);
        o.addProperty("status", i(sku, "status"));
        o.addProperty("skuStatus", i(sku, "status"));
        o.addProperty("barCode69", s(sku, "barCode"));
        return o;
    }

    private JsonObject renderProduct(JsonObject p) {
        JsonObject o = new JsonObject();
        List<JsonObject> path = store.categoryPath(i(p, "categoryId"));
        o.addProperty("id", l(p, "id"));
        o.addProperty("classOneCategoryId", path.isEmpty() ? 0 : i(path.get(0), "id"));
        o.addProperty("description", s(p, "description"));
        o.addProperty("status", i(p, "status"));
        o.addProperty("isShowWindow", i(p, "showWindow"));
        o.addProperty("categoryId", i(p, "categoryId"));
        JsonArray names = new JsonArray();
        StringBuilder hierarchy = new StringBuilder();
        for (JsonObject c : path) {
            names.add(s(c, "name"));
            hierarchy.append(hierarchy.length() == 0 ? "" : ">").append(s(c, "name"));
        }
        o.add("categoryNames", names);
        o.addProperty("hierarchyCategoryNames", hierarchy.toString());
        o.addProperty("supplierId", i(p, "supplierId"));
        o.addProperty("productName", s(p, "name"));
        int stock = 0;
        double highest = 0;
        JsonArray skus = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            stock += i(e.getAsJsonObject(), "stock");
            highest = Math.max(highest, d(e.getAsJsonObject(), "price"));
            skus.add(renderSku(e.getAsJsonObject()));
        }
        o.addProperty("stock", stock);
        o.addProperty("highestPrice", highest);
        o.add("imgUrls", p.getAsJsonArray("images").deepCopy());
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("imgUrl", e.getAsString());
            images.add(image);
        }
        o.add("productImgDtos", images);
        o.add("skuList", skus);
        o.addProperty("detail", "");
        o.add("attributeDtos", renderEntries(p.getAsJsonArray("attrs")));
        return o;
    }

    private JsonObject ownProduct(Call call, long productId) {
        JsonObject p = store.product(productId);
        if (p == null || i(p, "status") == -1 || i(p, "supplierId") != call.session.supplierId()) {
            throw ApiError.notFound("商品不存在");
        }
        return p;
    }

    /** Filters by categoryId (the category or any below it), status or keyword; newest first. */
    Object search(Call call) {
        suppliers.own(call, call.queryLong("supplierId", -1));
        long categoryId = call.queryLong("categoryId", -1);
        long status = call.queryLong("status", Long.MIN_VALUE);
        String keyword = call.query("keyword") == null ? null : call.query("keyword").trim();
        long start = call.queryLong("start", 0);
        long limit = call.queryLong("limit", 10);
        if (start < 0 || limit <= 0) {
            throw ApiError.bad("分页参数有误");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.products) {
            if (i(p, "supplierId") != call.session.supplierId() || i(p, "status") == -1) {
                continue;
            }
            if (categoryId > 0 && !inCategory(p, categoryId)) {
                continue;
            }
            if (status != Long.MIN_VALUE && i(p, "status") != status) {
                continue;
            }
            if (keyword != null && !matches(p, keyword)) {
                continue;
            }
            found.add(p);
        }
        found.sort((a, b) -> Long.compare(l(b, "id"), l(a, "id")));
        JsonArray data = new JsonArray();
        for (long k = start; k < found.size() && k < start + limit; k++) {
            data.add(renderProduct(found.get((int) k)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("start", start);
        o.addProperty("limit", limit);
        o.addProperty("total", found.size());
        o.add("data", data);
        return o;
    }

    private boolean inCategory(JsonObject p, long categoryId) {
        for (JsonObject c : store.categoryPath(i(p, "categoryId"))) {
            if (i(c, "id") == categoryId) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject p, String keyword) {
        if (keyword.isEmpty() || s(p, "name").contains(keyword) || String.valueOf(l(p, "id")).equals(keyword)) {
            return true;
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(keyword)) {
                return true;
            }
        }
        return false;
    }

    Object detail(Call call) {
        suppliers.own(call, call.queryLong("supplierId", -1));
        JsonObject p = ownProduct(call, call.varLong("id"));
        JsonObject rendered = renderProduct(p);
        JsonObject o = new JsonObject();
        o.add("skuDtos", rendered.remove("skuList"));
        o.add("productDto", rendered);
        return o;
    }

    // ---- writes -------------------------------------------------------------------------

    Object ticket(Call call) {
        JsonObject state = suppliers.own(call, call.queryLong("supplierId", -1));
        SupplierHandlers.requireActive(state);
        String ticket = store.newTicket();
        store.productTickets.put(ticket, call.session.supplierId());
        return ticket;
    }

    private void useTicket(Call call) {
        Integer owner = store.productTickets.remove(call.var("ticket"));
        if (owner == null || owner != call.session.supplierId()) {
            throw ApiError.bad("ticket无效，请重试");
        }
        SupplierHandlers.requireActive(suppliers.mine(call));
    }

    Object addProduct(Call call) {
        useTicket(call);
        JsonObject body = call.json();
        suppliers.own(call, l(body, "supplierId"));
        int status = i(body, "status");
        if (status != 0 && status != 2) {
            throw ApiError.bad("新商品请先添加销售规格再上架");
        }
        Set<String> illegal = new LinkedHashSet<>();
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("supplierId", call.session.supplierId());
        p.add("skus", new JsonArray());
        p.addProperty("showWindow", 0);
        p.addProperty("status", status);
        applyProduct(p, body, illegal);
        store.products.add(p);
        return result(l(p, "id"), illegal);
    }

    Object updateProduct(Call call) {
        useTicket(call);
        JsonObject body = call.json();
        suppliers.own(call, l(body, "supplierId"));
        JsonObject p = ownProduct(call, l(body, "id"));
        int status = i(body, "status");
        if (status != -1 && status != i(p, "status")) {
            if (status == 1 && p.getAsJsonArray("skus").size() == 0) {
                throw ApiError.bad("请至少添加一个销售规格");
            }
            if (status != 0 && status != 1 && status != 2) {
                throw ApiError.bad("商品状态有误");
            }
        }
        Set<String> illegal = new LinkedHashSet<>();
        JsonObject changed = p.deepCopy();
        applyProduct(changed, body, illegal);
        if (status != -1) {
            changed.addProperty("status", status);
            if (status != 1) {
                changed.addProperty("showWindow", 0);
            }
        }
        settleSoldOut(changed);
        store.products.set(store.products.indexOf(p), changed);
        return result(l(p, "id"), illegal);
    }

    /** Checks and copies name, description, category, pictures and basic attributes. */
    private void applyProduct(JsonObject p, JsonObject body, Set<String> illegal) {
        String name = clean(s(body, "productName").trim(), illegal);
        if (name.isEmpty()) {
            throw ApiError.bad("商品名称不能为空");
        }
        int categoryId = i(body, "categoryId");
        JsonObject category = store.category(categoryId);
        if (category == null || category.has("children")) {
            throw ApiError.bad("请选择二级分类");
        }
        JsonArray images = new JsonArray();
        if (present(body, "productImgDtos")) {
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("productImgDtos")) {
                sorted.add(e.getAsJsonObject());
            }
            sorted.sort((a, b) -> Integer.compare(i(a, "seq"), i(b, "seq")));
            for (JsonObject image : sorted) {
                if (!s(image, "imgUrl").isEmpty()) {
                    images.add(s(image, "imgUrl"));
                }
            }
        }
        if (images.size() == 0 || images.size() > 5) {
            throw ApiError.bad("商品图片需为1到5张");
        }
        p.addProperty("name", name);
        p.addProperty("description", clean(s(body, "description"), illegal));
        p.addProperty("categoryId", categoryId);
        p.add("images", images);
        p.add("attrs", entries(body.getAsJsonArray("attributeEntryDtos"), categoryId, 1, illegal));
    }

    /**
     * Turns the app's attribute entries into [attrId, optId, value] for the attributes of the given
     * class; unknown attributes, values outside an exhaustive attribute's options and missing
     * required attributes are refused.
     */
    private JsonArray entries(JsonArray given, int categoryId, int attrClass, Set<String> illegal) {
        Map<Long, JsonObject> allowed = new LinkedHashMap<>();
        for (JsonObject a : attributesOf(categoryId)) {
            if (i(a, "class") == attrClass) {
                allowed.put(l(a, "id"), a);
            }
        }
        JsonArray out = new JsonArray();
        Set<Long> seen = new HashSet<>();
        if (given != null) {
            for (JsonElement e : given) {
                JsonObject entry = e.getAsJsonObject();
                long attrId = l(entry, "attrId");
                JsonObject attribute = allowed.get(attrId);
                if (attribute == null) {
                    throw ApiError.bad("属性不属于该分类: " + attrId);
                }
                String value = clean(s(entry, "attrValue").trim(), illegal);
                long optId = l(entry, "attrOptId");
                JsonArray options = attribute.getAsJsonArray("options");
                int index = -1;
                for (int k = 0; k < options.size(); k++) {
                    if (optionId(attribute, k) == optId || optId == 0 && options.get(k).getAsString().equals(value)) {
                        index = k;
                    }
                }
                if (index >= 0) {
                    optId = optionId(attribute, index);
                    value = options.get(index).getAsString();
                } else if (i(attribute, "exhaustive") == 1) {
                    throw ApiError.bad(s(attribute, "name") + "只能从选项中选择");
                } else {
                    optId = 0;
                }
                if (value.isEmpty()) {
                    continue;
                }
                if (i(attribute, "length") > 0 && value.length() > i(attribute, "length")) {
                    throw ApiError.bad(s(attribute, "name") + "超出字数限制");
                }
                JsonArray stored = new JsonArray();
                stored.add(attrId);
                stored.add(optId);
                stored.add(value);
                out.add(stored);
                seen.add(attrId);
            }
        }
        for (JsonObject a : allowed.values()) {
            if (i(a, "required") == 1 && !seen.contains(l(a, "id"))) {
                throw ApiError.bad(s(a, "name") + "必填");
            }
        }
        return out;
    }

    private String clean(String text, Set<String> illegal) {
        for (JsonElement e : store.tables.getAsJsonArray("illegalWords")) {
            String word = e.getAsString();
            if (text.contains(word)) {
                illegal.add(word);
                text = text.replace(word, "");
            }
        }
        return text;
    }

    private static JsonObject result(long id, Set<String> illegal) {
        JsonObject detail = new JsonObject();
        detail.addProperty("inillegalWord", !illegal.isEmpty());
        JsonArray words = new JsonArray();
        for (String w : illegal) {
            words.add(w);
        }
        detail.add("illegalWords", words);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("illegalWordDetail", detail);
        return o;
    }

    /** On shelf with no stock left turns sold out; sold out with stock turns back on shelf. */
    private static void settleSoldOut(JsonObject p) {
        JsonArray skus = p.getAsJsonArray("skus");
        int stock = 0;
        for (JsonElement e : skus) {
            stock += i(e.getAsJsonObject(), "stock");
        }
        int status = i(p, "status");
        if (skus.size() == 0 && (status == 1 || status == 3)) {
            p.addProperty("status", 2);
            p.addProperty("showWindow", 0);
        } else if (status == 1 && stock == 0) {
            p.addProperty("status", 3);
        } else if (status == 3 && stock > 0) {
            p.addProperty("status", 1);
        }
    }

    private JsonObject skuFromBody(Call call, JsonObject dto, JsonObject product, JsonObject sku, Set<String> illegal) {
        JsonObject price = dto.getAsJsonObject("skuPriceDto");
        JsonObject stock = dto.getAsJsonObject("skuStockDto");
        if (price == null || d(price, "price") <= 0) {
            throw ApiError.bad("请输入售价");
        }
        if (stock == null || i(stock, "stock") < 0) {
            throw ApiError.bad("请输入库存");
        }
        int status = i(dto, "status");
        if (status != 1 && status != 2 && !(status == 3 && i(sku, "status") == 3)) {
            throw ApiError.bad("规格状态有误");
        }
        JsonArray attrs = entries(dto.getAsJsonArray("attributeEntryDtos"), i(product, "categoryId"), 2, illegal);
        for (JsonElement e : product.getAsJsonArray("skus")) {
            JsonObject other = e.getAsJsonObject();
            if (l(other, "id") != l(sku, "id") && other.getAsJsonArray("attrs").equals(attrs)) {
                throw ApiError.bad("该规格已存在");
            }
        }
        sku.addProperty("code", clean(s(dto, "skuCode").trim(), illegal));
        sku.addProperty("status", status);
        sku.addProperty("price", d(price, "price"));
        sku.addProperty("marketPrice", d(price, "marketPrice"));
        sku.addProperty("costPrice", d(price, "costPrice"));
        sku.addProperty("stock", i(stock, "stock"));
        sku.addProperty("barCode", s(dto, "barCode69").trim());
        sku.add("attrs", attrs);
        return sku;
    }

    Object addSku(Call call) {
        useTicket(call);
        JsonObject dto = call.json().getAsJsonObject("skuDto");
        if (dto == null) {
            throw ApiError.bad("缺少规格信息");
        }
        suppliers.own(call, l(dto, "supplierId"));
        JsonObject product = ownProduct(call, l(dto, "productId"));
        JsonObject sku = new JsonObject();
        sku.addProperty("id", store.nextId());
        sku.addProperty("locked", 0);
        JsonObject root = store.categoryPath(i(product, "categoryId")).get(0);
        sku.addProperty("unit", s(root, "unit"));
        Set<String> illegal = new LinkedHashSet<>();
        product.getAsJsonArray("skus").add(skuFromBody(call, dto, product, sku, illegal));
        settleSoldOut(product);
        return result(l(sku, "id"), illegal);
    }

    Object updateSku(Call call) {
        useTicket(call);
        JsonObject dto = call.json().getAsJsonObject("skuDto");
        if (dto == null) {
            throw ApiError.bad("缺少规格信息");
        }
        suppliers.own(call, l(dto, "supplierId"));
        JsonObject product = ownProduct(call, l(dto, "productId"));
        JsonObject sku = Store.sku(product, l(dto, "id"));
        if (sku == null) {
            throw ApiError.notFound("规格不存在");
        }
        Set<String> illegal = new LinkedHashSet<>();
        JsonObject changed = skuFromBody(call, dto, product, sku.deepCopy(), illegal);
        JsonArray skus = product.getAsJsonArray("skus");
        for (int k = 0; k < skus.size(); k++) {
            if (l(skus.get(k).getAsJsonObject(), "id") == l(sku, "id")) {
                skus.set(k, changed);
            }
        }
        settleSoldOut(product);
        return result(l(sku, "id"), illegal);
    }

    Object deleteSku(Call call) {
        JsonObject body = call.json();
        JsonObject state = suppliers.own(call, l(body, "supplierId"));
        SupplierHandlers.requireActive(state);
        JsonObject product = ownProduct(call, call.varLong("productId"));
        JsonObject sku = Store.sku(product, l(body, "skuId"));
        if (sku == null) {
            throw ApiError.notFound("规格不存在");
        }
        if (i(sku, "locked") == 1) {
            throw ApiError.bad("该规格已锁定，不能删除");
        }
        product.getAsJsonArray("skus").remove(sku);
        settleSoldOut(product);
        return null;
    }

    private List<JsonObject> productsFromBody(Call call, JsonObject body) {
        SupplierHandlers.requireActive(suppliers.own(call, call.varLong("supplierId")));
        JsonArray ids = body.getAsJsonArray("productIds");
        if (ids == null || ids.size() == 0) {
            throw ApiError.bad("请选择商品");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            list.add(ownProduct(call, id.getAsLong()));
        }
        return list;
    }

    Object deleteProducts(Call call) {
        List<JsonObject> list = productsFromBody(call, call.json());
        for (JsonObject p : list) {
            if (i(p, "status") == 1) {
                throw ApiError.bad("请先下架商品：" + s(p, "name"));
            }
        }
        for (JsonObject p : list) {
            p.addProperty("status", -1);
            p.addProperty("showWindow", 0);
        }
        return null;
    }

    Object shelves(Call call) {
        JsonObject body = call.json();
        List<JsonObject> list = productsFromBody(call, body);
        int status = i(body, "status");
        if (status != 1 && status != 2) {
            throw ApiError.bad("上下架状态有误");
        }
        for (JsonObject p : list) {
            if (i(p, "status") == 3) {
                throw ApiError.bad("商品已售罄，请先补充库存：" + s(p, "name"));
            }
            if (status == 1 && p.getAsJsonArray("skus").size() == 0) {
                throw ApiError.bad("请至少添加一个销售规格：" + s(p, "name"));
            }
        }
        for (JsonObject p : list) {
            p.addProperty("status", status);
            if (status == 2) {
                p.addProperty("showWindow", 0);
            }
            settleSoldOut(p);
        }
        return null;
    }

    Object showWindow(Call call) {
        JsonObject body = call.json();
        List<JsonObject> list = productsFromBody(call, body);
        int on = i(body, "status");
        if (on != 0 && on != 1) {
            throw ApiError.bad("橱窗状态有误");
        }
        for (JsonObject p : list) {
            if (on == 1 && i(p, "status") != 1) {
                throw ApiError.bad("仅上架商品可放入橱窗：" + s(p, "name"));
            }
        }
        for (JsonObject p : list) {
            p.addProperty("showWindow", on);
        }
        return null;
    }
}
