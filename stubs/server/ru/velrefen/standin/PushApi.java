// Part of the stand-in server for the app's backends: the push server that push_lite talks to.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /push/... (R.string.push_server_url): device registration, message sync, received and read
 * marks. Devices and messages are kept in "pushDevices" and "pushMessages"; a message is queued by
 * {@link #send}, which also gives the FCM data that carries it to the app.
 */
public final class PushApi {

    private PushApi() {
    }

    static final String P = "/push/";
    static final int PAGE = 10;

    public static void register(Router r, Store s) {
        r.post(P + "device/register", req -> {
            JsonObject body = req.body();
            JsonObject answer = new JsonObject();
            if (Store.blank(Store.str(body, "pushToken"))) {
                answer.addProperty("serviceError", "pushToken is empty");
                req.ok(answer);
                return;
            }
            String appId = req.header("X-App-Id");
            if (Store.blank(appId) || !appId.equals(Store.str(body, "appId"))) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", "APP_ID_MISMATCH");
                answer.add("systemError", error);
                req.ok(answer);
                return;
            }
            String known = Store.str(body, "deviceAddress");
            JsonObject device = known == null ? null : device(s, known);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceAddress", s.newToken("device"));
                s.list("pushDevices").add(device);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("deviceAddress")) device.add(e.getKey(), e.getValue());
            }
            answer.addProperty("deviceAddress", Store.str(device, "deviceAddress"));
            req.ok(answer);
        });

        r.post(P + "push/received", req -> {
            JsonObject device = caller(req);
            JsonObject message = message(s, device, Store.str(req.body(), "serverMessageId"));
            if (message == null) throw Req.notFound("Unknown serverMessageId");
            message.addProperty("received", true);
            req.ok(new JsonObject());
        });

        r.post(P + "messages/received", req -> {
            JsonObject device = caller(req);
            for (String id : ids(req.body())) {
                JsonObject message = message(s, device, id);
                if (message != null) message.addProperty("received", true);
            }
            req.ok(new JsonObject());
        });

        r.post(P + "messages/read", req -> {
            JsonObject device = caller(req);
            JsonArray marked = new JsonArray();
            for (String id : ids(req.body())) {
                JsonObject message = message(s, device, id);
                if (message != null) {
                    message.addProperty("read", true);
                    marked.add(id);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("messageIds", marked);
            req.ok(answer);
        });

        r.post(P + "messages", req -> {
            JsonObject device = caller(req);
            String token = Store.str(req.body(), "syncToken");
            long after = token == null || !token.matches("\\d+") ? 0 : Long.parseLong(token);
            List<JsonObject> newer = new ArrayList<>();
            JsonArray read = new JsonArray();
            for (JsonObject m : s.all("pushMessages")) {
                if (!same(device, m)) continue;
                if (m.get("id").getAsLong() > after) newer.add(m);
                if (Store.bool(m, "read")) read.add(Store.str(m, "id"));
            }
            JsonArray page = new JsonArray();
            long last = after;
            for (int i = 0; i < Math.min(PAGE, newer.size()); i++) {
                JsonObject m = newer.get(i);
                JsonObject pushMessage = new JsonObject();
                pushMessage.addProperty("messageId", Store.str(m, "id"));
                pushMessage.addProperty("shortMessage", Store.str(m, "alert"));
                pushMessage.addProperty("type", Store.str(m, "type"));
                pushMessage.addProperty("entityId", Store.str(m, "entityId"));
                page.add(pushMessage);
                last = m.get("id").getAsLong();
            }
            JsonObject answer = new JsonObject();
            answer.add("pushMessages", page);
            answer.add("readMessageIds", read);
            answer.addProperty("needYetAnotherRequest", newer.size() > PAGE);
            answer.addProperty("nextSyncToken", String.valueOf(last));
            req.ok(answer);
        });
    }

    /**
     * Queues a message for a registered device; returns the FCM data of its push. Null arguments are
     * left out of the data.
     */
    static Map<String, String> send(Store s, String deviceAddress, String title, String alert, String type, String entityId) {
        if (device(s, deviceAddress) == null) throw new IllegalArgumentException("No device " + deviceAddress);
        String id = String.valueOf(s.nextId("pushMessages"));
        JsonObject message = new JsonObject();
        message.addProperty("id", Long.parseLong(id));
        message.addProperty("deviceAddress", deviceAddress);
        message.addProperty("title", title);
        message.addProperty("alert", alert);
        message.addProperty("type", type);
        message.addProperty("entityId", entityId);
        message.addProperty("sessionKey", "session-" + id);
        message.addProperty("received", false);
        message.addProperty("read", false);
        s.list("pushMessages").add(message);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ps", "1");
        data.put("serverMessageId", id);
        data.put("messageId", id);
        data.put("sessionKey", "session-" + id);
        if (alert != null) data.put("alert", alert);
        if (title != null) data.put("title", title);
        if (type != null) data.put("type", type);
        if (entityId != null) data.put("entityId", entityId);
        return data;
    }

    private static JsonObject device(Store s, String address) {
        return s.find("pushDevices", o -> address.equals(Store.str(o, "deviceAddress")));
    }

    /** The registered device named by X-Device-Address, of the app named by X-App-Id. */
    private static JsonObject caller(Req req) {
        String address = req.header("X-Device-Address");
        JsonObject device = address == null ? null : device(req.store, address);
        if (device == null) throw Req.notFound("Unknown device");
        if (!Store.str(device, "appId").equals(req.header("X-App-Id"))) throw Req.fail(403, "Device of another app");
        return device;
    }

    private static boolean same(JsonObject device, JsonObject message) {
        return Store.str(device, "deviceAddress").equals(Store.str(message, "deviceAddress"));
    }

    /** The device's message by id, the id taken with or without its "serverId:" prefix. */
    private static JsonObject message(Store s, JsonObject device, String id) {
        if (id == null) return null;
        String bare = id.substring(id.indexOf(':') + 1);
        return s.find("pushMessages", m -> same(device, m) && bare.equals(Store.str(m, "id")));
    }

    private static List<String> ids(JsonObject body) {
        List<String> ids = new ArrayList<>();
        if (body.has("messageIds") && body.get("messageIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("messageIds")) ids.add(e.getAsString());
        }
        return ids;
    }
}
