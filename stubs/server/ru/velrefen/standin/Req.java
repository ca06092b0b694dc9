// Part of the stand-in server for the app's backends: one request and its answer.
package ru.velrefen.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * What a handler reads (path params, query, headers, body) and writes (JSON, text, HTML, redirect).
 * A handler that fails throws a {@link Fail} made by the static helpers below.
 */
public final class Req {

    public static final String TENANT_TOKEN = "X-Auth-Tenant-Token";
    public static final String TMP_TOKEN = "X-Authorization";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String method;
    public final String path;
    public final Store store;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final byte[] body;
    private boolean answered;

    Req(HttpExchange exchange, Store store, Map<String, String> params) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.params = params;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        body = exchange.getRequestBody().readAllBytes();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- reading

    public String param(String name) {
        return params.get(name);
    }

    public long longParam(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw fail(400, "Bad path parameter " + name);
        }
    }

    /** First value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a repeated query parameter, in order. */
    public List<String> queries(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    public int intQuery(String name, int byDefault) {
        String value = query(name);
        if (value == null || value.isEmpty()) return byDefault;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw fail(400, "Bad query parameter " + name);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] bytes() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON; JsonNull when empty. */
    public JsonElement json() {
        String text = text().trim();
        if (text.isEmpty()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw fail(400, "Malformed JSON body");
        }
    }

    /** The body as a JSON object; an empty object when there is no body. */
    public JsonObject body() {
        JsonElement json = json();
        if (json.isJsonNull()) return new JsonObject();
        if (!json.isJsonObject()) throw fail(400, "JSON object expected");
        return json.getAsJsonObject();
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return JsonParser.parseString(text());
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_FIELD = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body, in order. */
    public List<Part> parts() {
        String type = header("Content-Type");
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !type.startsWith("multipart/") || !m.find()) throw fail(400, "Multipart body expected");
        List<Part> parts = new ArrayList<>();
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), m.group(1))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String name = null;
                String filename = null;
                String disposition = headers.get("Content-Disposition");
                if (disposition != null) {
                    Matcher f = DISPOSITION_FIELD.matcher(disposition);
                    while (f.find()) {
                        if (f.group(1).equals("name")) name = f.group(2); else filename = f.group(2);
                    }
                }
                parts.add(new Part(name, filename, headers.get("Content-Type"), part.body().readByteArray()));
            }
        } catch (IOException e) {
            throw fail(400, "Malformed multipart body");
        }
        return parts;
    }

    /** The first part with this name, or null. */
    public Part part(String name) {
        for (Part p : parts()) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    // ---- who is asking

    /** The resident whose token came in X-Auth-Tenant-Token; 401 when missing or unknown. */
    public JsonObject tenant() {
        String token = header(TENANT_TOKEN);
        if (token == null || token.isEmpty()) throw unauthorized("Tenant token required");
        for (JsonObject resident : store.all("residents")) {
            if (token.equals(Store.str(resident, "token"))) return resident;
        }
        throw unauthorized("Unknown tenant token");
    }

    // ---- answering

    boolean answered() {
        return answered;
    }

    public void json(int status, JsonElement json) {
        send(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public void ok(JsonElement json) {
        json(200, json);
    }

    /** A JSON string body, e.g. for a Call<String>. */
    public void okString(String value) {
        json(200, new JsonPrimitive(value));
    }

    /** 200 with an empty body. */
    public void ok() {
        send(200, null, new byte[0]);
    }

    public void text(int status, String text) {
        send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void html(int status, String html) {
        send(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public void redirect(String location) {
        exchange.getResponseHeaders().set("Location", location);
        send(302, null, new byte[0]);
    }

    void send(int status, String contentType, byte[] bytes) {
        if (answered) throw new IllegalStateException("Answered twice");
        answered = true;
        try {
            if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- failing

    /** Thrown by a handler to answer with an error status and body. */
    public static final class Fail extends RuntimeException {
        final int status;
        final String contentType;
        final String body;

        Fail(int status, String contentType, String body) {
            super(status + " " + body);
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        void answer(Req r) {
            r.send(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Fail fail(int status, String message) {
        return new Fail(status, "text/plain; charset=utf-8", message);
    }

    public static Fail fail(int status, JsonElement json) {
        return new Fail(status, "application/json; charset=utf-8", GSON.toJson(json));
    }

    public static Fail notFound(String message) {
        return fail(404, message);
    }

    public static Fail unauthorized(String message) {
        return fail(401, message);
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        if (code != null) error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /** 400 with a List&lt;BusinessError&gt; body: [{"code","message"}]; code may be null. */
    public static Fail businessError(String code, String message) {
        return businessError(code, message, null);
    }

    /** As above, with the error's "data" object (e.g. {"seconds": 30} for TRC112). */
    public static Fail businessError(String code, String message, JsonObject data) {
        JsonObject error = error(code, message);
        if (data != null) error.add("data", data);
        JsonArray list = new JsonArray();
        list.add(error);
        return fail(400, list);
    }

    /** 400 with a RegistrationError body: {"success":false,"errors":[{"code","message"}]}. */
    public static Fail registrationError(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        JsonArray errors = new JsonArray();
        errors.add(error(code, message));
        body.add("errors", errors);
        return fail(400, body);
    }
}
