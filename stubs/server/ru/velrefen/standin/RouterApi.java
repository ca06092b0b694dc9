// Part of the stand-in server for the app's backends: the router (which instance serves a brand, phone, address or account).
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Router endpoints under /router/ (R.string.router_base_url and router_service_url). The instances
 * come from the seed's "instances"; addresses, residents and accounts are those of the instance
 * the store holds.
 */
public final class RouterApi {

    private RouterApi() {
    }

    static final String P = "/router/";

    public static void register(Router r, Store s) {
        r.get(P + "instances/by-brand", req -> {
            secret(req, req.header("X-Auth-Token"));
            req.ok(url(instance(req, req.query("brand"))));
        });
        r.get(P + "instances/settings-by-name", req -> {
            secret(req, req.header("X-Auth-Token"));
            req.ok(registrationSettings(s, instanceByName(req, req.query("instanceName"))));
        });
        r.get(P + "instances/registration-items", req -> {
            secret(req, req.header("X-Auth-Token"));
            instanceByName(req, req.query("instanceName"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : s.all("configurationItems")) {
                if (Store.bool(item, "forRegistration")) items.add(item);
            }
            req.ok(page(items, req.intQuery("page", 0), req.intQuery("size", 20)));
        });
        r.get(P + "instances/connect-info-by-ls", req -> {
            JsonObject instance = instance(req, req.query("brandName"));
            if (AuthApi.account(s, req.query("lsNumber")) == null) {
                throw Req.notFound("No instance serves account " + req.query("lsNumber"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("instanceUrl", Store.str(instance, "url"));
            req.ok(answer);
        });
        r.get(P + "instances/paymo", req -> {
            secret(req, req.header("Secret-Key"));
            JsonObject answer = new JsonObject();
            answer.addProperty("widgetInstanceUrl", Store.str(s.all("instances").get(0), "url"));
            req.ok(answer);
        });
        r.get(P + "phones/instance", req -> {
            JsonObject instance = instance(req, req.query("brandName"));
            String phone = req.query("phone");
            if (s.find("residents", o -> Store.samePhone(Store.str(o, "phone"), phone)) == null) {
                throw Req.notFound("No instance knows phone " + phone);
            }
            JsonArray answer = new JsonArray();
            answer.add(url(instance));
            req.ok(answer);
        });
        r.get(P + "addresses/instance", req -> {
            JsonObject instance = instance(req, req.query("brandName"));
            JsonObject house = house(s, req.query("city"), req.query("street"), req.query("number"), req.query("housing"));
            if (house == null) throw Req.notFound("Address not served");
            req.ok(url(instance));
        });
        r.get(P + "addresses/cities", req -> {
            instance(req, req.query("brandName"));
            Set<String> cities = new LinkedHashSet<>();
            for (JsonObject item : s.all("configurationItems")) {
                String city = Store.str(item.getAsJsonObject("address"), "city");
                if (contains(city, req.query("query"))) cities.add(city);
            }
            req.ok(strings(cities));
        });
        r.get(P + "addresses/streets", req -> {
            instance(req, req.query("brandName"));
            Set<String> streets = new LinkedHashSet<>();
            for (JsonObject item : s.all("configurationItems")) {
                JsonObject address = item.getAsJsonObject("address");
                String street = Store.str(address, "street");
                if (Store.sameText(Store.str(address, "city"), req.query("city")) && contains(street, req.query("query"))) {
                    streets.add(street);
                }
            }
            req.ok(strings(streets));
        });
        r.get(P + "v2/addresses", req -> {
            if (!Store.str(s.map("router"), "suggestionsKey").equals(req.header("X-Auth-Token"))) {
                throw Req.fail(403, "Wrong suggestions key");
            }
            JsonObject instance = instance(req, req.query("brandName"));
            JsonArray suggestions = new JsonArray();
            int size = req.intQuery("size", 10);
            for (JsonObject item : s.all("configurationItems")) {
                if (suggestions.size() >= size) break;
                JsonObject address = item.getAsJsonObject("address");
                if (!contains(Store.str(address, "location"), req.query("query"))) continue;
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("value", Store.str(address, "shortLocation"));
                suggestion.add("data", address);
                suggestion.addProperty("registered", true);
                suggestion.addProperty("url", Store.str(instance, "url"));
                suggestions.add(suggestion);
            }
            JsonObject answer = new JsonObject();
            answer.add("suggestions", suggestions);
            req.ok(answer);
        });
    }

    /** Refuses any router secret but the one the seed names (R.string.router_secret). */
    static void secret(Req req, String given) {
        if (!Store.str(req.store.map("router"), "secret").equals(given)) {
            throw Req.fail(403, "Wrong router secret");
        }
    }

    static JsonObject instance(Req req, String brand) {
        JsonObject instance = req.store.find("instances", o -> Store.sameText(Store.str(o, "brand"), brand));
        if (instance == null) throw Req.notFound("No instance for brand " + brand);
        return instance;
    }

    static JsonObject instanceByName(Req req, String name) {
        JsonObject instance = req.store.find("instances", o -> Store.sameText(Store.str(o, "name"), name));
        if (instance == null) throw Req.notFound("No instance named " + name);
        return instance;
    }

    /** The RegistrationSettings of an instance, with its default configuration item filled in. */
    static JsonObject registrationSettings(Store s, JsonObject instance) {
        JsonObject settings = instance.getAsJsonObject("registrationSettings").deepCopy();
        Long itemId = Store.lng(settings, "defaultConfigurationItemId");
        settings.remove("defaultConfigurationItemId");
        if (itemId != null) settings.add("defaultConfigurationItem", s.byId("configurationItems", itemId));
        return settings;
    }

    /** The house item (no flat number) at this address, or null. */
    static JsonObject house(Store s, String city, String street, String house, String housing) {
        return s.find("configurationItems", item -> {
            JsonObject a = item.getAsJsonObject("address");
            return Store.blank(Store.str(a, "number"))
                    && Store.sameText(Store.str(a, "city"), city)
                    && Store.sameText(Store.str(a, "street"), street)
                    && Store.sameText(Store.str(a, "house"), house)
                    && Store.sameText(Store.str(a, "housing"), housing);
        });
    }

    static JsonObject url(JsonObject instance) {
        JsonObject answer = new JsonObject();
        answer.addProperty("url", Store.str(instance, "url"));
        return answer;
    }

    /** A PageInfo of a list: page is 0-based. */
    public static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        int from = Math.max(0, page * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) results.add(all.get(i));
        answer.addProperty("page", page);
        answer.addProperty("total", all.size());
        answer.addProperty("pageTotal", size <= 0 ? 0 : (all.size() + size - 1) / size);
        answer.addProperty("hasMore", from + size < all.size());
        answer.add("results", results);
        return answer;
    }

    private static boolean contains(String value, String query) {
        return value != null && (query == null || value.toLowerCase().contains(query.trim().toLowerCase()));
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
