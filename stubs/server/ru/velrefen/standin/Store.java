// Part of the stand-in server for the app's backends: the data it holds, loaded from seed/*.json.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * One JSON object: the seed files merged (top-level arrays are concatenated, objects merged key by
 * key), plus whatever the requests add. Handlers run one at a time while holding this object's lock.
 */
public final class Store {

    private final Path seedDir;
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;

    Store(Path seedDir) {
        this.seedDir = seedDir;
        reload();
    }

    /** Drops every change and loads the seed files again. */
    synchronized void reload() {
        JsonObject merged = new JsonObject();
        List<Path> files;
        try (Stream<Path> list = Files.list(seedDir)) {
            files = list.filter(p -> p.toString().endsWith(".json")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException("No seed directory " + seedDir.toAbsolutePath(), e);
        }
        for (Path file : files) {
            JsonObject seed;
            try {
                seed = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                JsonElement old = merged.get(e.getKey());
                if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                    old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> inner : e.getValue().getAsJsonObject().entrySet()) {
                        old.getAsJsonObject().add(inner.getKey(), inner.getValue());
                    }
                } else {
                    merged.add(e.getKey(), e.getValue());
                }
            }
        }
        data = merged;
    }

    /** The whole data object, live. */
    public JsonObject data() {
        return data;
    }

    /** The top-level array under this key, made empty if absent. */
    public JsonArray list(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The top-level object under this key, made empty if absent. */
    public JsonObject map(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** The objects of a top-level array. */
    public List<JsonObject> all(String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (e.isJsonObject()) result.add(e.getAsJsonObject());
        }
        return result;
    }

    public JsonObject find(String key, Predicate<JsonObject> test) {
        for (JsonObject o : all(key)) {
            if (test.test(o)) return o;
        }
        return null;
    }

    public JsonObject byId(String key, long id) {
        return find(key, o -> o.has("id") && o.get("id").getAsLong() == id);
    }

    /** One more than the largest "id" in the array. */
    public long nextId(String key) {
        long max = 0;
        for (JsonObject o : all(key)) {
            if (o.has("id")) max = Math.max(max, o.get("id").getAsLong());
        }
        return max + 1;
    }

    public String newToken(String prefix) {
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (int i = 0; i < 24; i++) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        return sb.toString();
    }

    /** A random string of digits, e.g. a confirmation code. */
    public String newDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- small JSON helpers

    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    public static Long lng(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsLong();
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The digits of a phone, "+7 (999) 000-00-01" and "89990000001" both giving "79990000001". */
    public static String phone(String raw) {
        if (raw == null) return "";
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() == 10) digits = "7" + digits;
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        return digits;
    }

    public static boolean samePhone(String a, String b) {
        String pa = phone(a);
        return !pa.isEmpty() && pa.equals(phone(b));
    }

    /** Address parts compare trimmed, case-blind, with null and blank equal. */
    public static boolean sameText(String a, String b) {
        String x = a == null ? "" : a.trim().replaceAll("\\s+", " ").toLowerCase();
        String y = b == null ? "" : b.trim().replaceAll("\\s+", " ").toLowerCase();
        return x.equals(y);
    }
}
