// Part of the stand-in server for the app's backends: the services catalogue.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * api/api/services/client-services/... (the catalogue tree per address, popular services, search,
 * a service's full info, system services by name), the first address a service is offered at, and
 * the app review. The seed's "services" is a flat list of nodes linked by "parentId"; a node with
 * "houses" is offered only at those houses (its subtree too), a "system" node is reached only by
 * its "systemName". Reviews go to "appReviews".
 */
public final class ServicesApi {

    private ServicesApi() {
    }

    static final String P = "/api/api/services/client-services";

    /** Keys of a node that only the server reads. */
    private static final String[] SERVER_KEYS = {"parentId", "houses", "system", "systemName", "forUtilities"};

    public static void register(Router r, Store s) {
        r.get(P, req -> {
            JsonObject resident = req.tenant();
            if ("true".equals(req.query("forUtilities"))) {
                Set<Long> houses = houses(s, resident);
                JsonObject root = root();
                JsonArray children = new JsonArray();
                for (JsonObject node : s.all("services")) {
                    if (Store.bool(node, "forUtilities") && offeredAtAny(s, node, houses)) children.add(full(s, node, houses));
                }
                root.add("children", children);
                req.ok(root);
                return;
            }
            long house = houseOf(s, resident, req.query("clientItemId"));
            Set<Long> houses = Set.of(house);
            String categoryId = req.query("categoryId");
            if (categoryId == null) {
                JsonObject root = root();
                root.add("children", children(s, null, houses));
                req.ok(root);
                return;
            }
            JsonObject node = node(s, categoryId);
            if (node == null || !offeredAtAny(s, node, houses)) throw Req.notFound("Категория не найдена");
            req.ok(full(s, node, houses));
        });

        r.get(P + "/popular", req -> {
            Set<Long> houses = houses(s, req.tenant());
            JsonArray list = new JsonArray();
            for (JsonObject node : s.all("services")) {
                if (Store.bool(node, "popular") && !Store.bool(node, "system") && offeredAtAny(s, node, houses)) {
                    list.add(full(s, node, houses));
                }
            }
            req.ok(list);
        });

        r.get(P + "/search", req -> {
            Set<Long> houses = Set.of(houseOf(s, req.tenant(), req.query("clientItemId")));
            String query = req.query("query") == null ? "" : req.query("query").trim().toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            if (!query.isEmpty()) {
                for (JsonObject node : s.all("services")) {
                    String name = Store.str(node, "name");
                    if (!Store.bool(node, "system") && name != null && name.toLowerCase(Locale.ROOT).contains(query)
                            && offeredAtAny(s, node, houses)) {
                        list.add(full(s, node, houses));
                    }
                }
            }
            req.ok(list);
        });

        r.get(P + "/system/{serviceName}", req -> {
            Set<Long> houses = houses(s, req.tenant());
            JsonObject node = s.find("services", o -> req.param("serviceName").equals(Store.str(o, "systemName")));
            if (node == null) throw Req.notFound("Услуга не найдена");
            req.ok(full(s, node, houses));
        });

        r.get(P + "/{serviceId}", req -> {
            Set<Long> houses = houses(s, req.tenant());
            JsonObject node = node(s, req.param("serviceId"));
            if (node == null || !offeredAtAny(s, node, houses)) throw Req.notFound("Услуга не найдена");
            req.ok(full(s, node, houses));
        });

        r.get("/api/api/configuration-items/first_able_for_service/{serviceId}", req -> {
            JsonObject resident = req.tenant();
            JsonObject node = node(s, req.param("serviceId"));
            if (node != null) {
                for (JsonObject item : items(s, resident)) {
                    Long house = house(item);
                    if (house != null && offeredAtAny(s, node, Set.of(house))) {
                        req.ok(item);
                        return;
                    }
                }
            }
            throw Req.notFound("Услуга недоступна по вашим адресам");
        });

        r.post("/api/api/client/information/review", req -> {
            JsonObject resident = req.tenant();
            JsonObject review = null;
            JsonArray files = new JsonArray();
            for (Req.Part part : req.parts()) {
                if ("review".equals(part.name)) {
                    review = part.json().getAsJsonObject();
                } else if ("files".equals(part.name)) {
                    files.add(DocumentsApi.saveUpload(s, part, "review").get("fileName"));
                }
            }
            if (review == null || Store.blank(Store.str(review, "message"))) {
                throw Req.businessError(null, "Напишите текст отзыва");
            }
            review.addProperty("residentId", resident.get("id").getAsLong());
            review.add("files", files);
            s.list("appReviews").add(review);
        });
    }

    // ---- the catalogue

    private static JsonObject root() {
        JsonObject root = new JsonObject();
        root.addProperty("id", 0);
        root.addProperty("name", "ROOT_SERVICE");
        root.addProperty("isCategory", true);
        return root;
    }

    static JsonObject node(Store s, String id) {
        try {
            return s.byId("services", Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A node as the app's Service: its own fields, its parent, its offered children, and the sums of a category. */
    static JsonObject full(Store s, JsonObject node, Set<Long> houses) {
        JsonObject service = node.deepCopy();
        for (String key : SERVER_KEYS) service.remove(key);
        int level = 0;
        for (JsonObject up = parent(s, node); up != null; up = parent(s, up)) level++;
        service.addProperty("categoryLevel", level + 1);
        JsonObject parent = parent(s, node);
        if (parent != null) {
            JsonObject p = new JsonObject();
            p.add("id", parent.get("id"));
            p.add("name", parent.get("name"));
            service.add("parent", p);
        }
        if (!service.has("isWithCalendar")) service.addProperty("isWithCalendar", false);
        if (!service.has("isBlockedForDebtors")) service.addProperty("isBlockedForDebtors", false);
        service.addProperty("isActive", true);
        if (Store.bool(node, "isCategory")) {
            JsonArray children = children(s, node.get("id").getAsLong(), houses);
            service.add("children", children);
            List<JsonObject> leaves = new ArrayList<>();
            leaves(s, node, houses, leaves);
            service.addProperty("leavesCount", leaves.size());
            double min = 0;
            for (JsonObject leaf : leaves) {
                double price = leaf.has("price") ? leaf.get("price").getAsDouble() : 0;
                if (price > 0 && (min == 0 || price < min)) min = price;
            }
            service.addProperty("minPriceInCategory", min);
        }
        return service;
    }

    /** The offered children of a node (of the root for null), by "clientMainOrder" (unordered last). */
    private static JsonArray children(Store s, Long parentId, Set<Long> houses) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject node : s.all("services")) {
            Long parent = Store.lng(node, "parentId");
            boolean same = parentId == null ? parent == null : parentId.equals(parent);
            if (same && !Store.bool(node, "system") && offeredHere(node, houses)) nodes.add(node);
        }
        nodes.sort(Comparator.comparing((JsonObject n) -> Store.lng(n, "clientMainOrder"), Comparator.nullsLast(Comparator.naturalOrder())));
        JsonArray children = new JsonArray();
        for (JsonObject node : nodes) children.add(full(s, node, houses));
        return children;
    }

    private static void leaves(Store s, JsonObject node, Set<Long> houses, List<JsonObject> out) {
        Long id = node.get("id").getAsLong();
        for (JsonObject child : s.all("services")) {
            if (id.equals(Store.lng(child, "parentId")) && offeredHere(child, houses)) {
                if (Store.bool(child, "isCategory")) leaves(s, child, houses, out); else out.add(child);
            }
        }
    }

    private static JsonObject parent(Store s, JsonObject node) {
        Long parentId = Store.lng(node, "parentId");
        return parentId == null ? null : s.byId("services", parentId);
    }

    private static boolean offeredHere(JsonObject node, Set<Long> houses) {
        if (!node.has("houses") || node.get("houses").isJsonNull()) return true;
        for (JsonElement h : node.getAsJsonArray("houses")) {
            if (houses.contains(h.getAsLong())) return true;
        }
        return false;
    }

    /** Offered at one of the houses: the node and all its parents. */
    static boolean offeredAtAny(Store s, JsonObject node, Set<Long> houses) {
        for (JsonObject n = node; n != null; n = parent(s, n)) {
            if (!offeredHere(n, houses)) return false;
        }
        return true;
    }

    // ---- the resident's addresses

    /** The resident's configuration items, in the order of "itemIds". */
    static List<JsonObject> items(Store s, JsonObject resident) {
        List<JsonObject> items = new ArrayList<>();
        if (resident.has("itemIds")) {
            for (JsonElement id : resident.getAsJsonArray("itemIds")) {
                JsonObject item = s.byId("configurationItems", id.getAsLong());
                if (item != null) items.add(item);
            }
        }
        return items;
    }

    /** The house of an item (itself when it is a house). */
    static Long house(JsonObject item) {
        Long house = Store.lng(item, "houseId");
        return house != null ? house : Store.lng(item, "id");
    }

    static Set<Long> houses(Store s, JsonObject resident) {
        Set<Long> houses = new LinkedHashSet<>();
        for (JsonObject item : items(s, resident)) houses.add(house(item));
        return houses;
    }

    /** The house of one of the resident's items, given as a query value; 404 when it isn't theirs. */
    static long houseOf(Store s, JsonObject resident, String itemId) {
        for (JsonObject item : items(s, resident)) {
            if (String.valueOf(item.get("id").getAsLong()).equals(itemId)) return house(item);
        }
        throw Req.notFound("Адрес не найден");
    }
}
