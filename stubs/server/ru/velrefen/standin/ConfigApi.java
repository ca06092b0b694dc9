// Part of the stand-in server for the app's backends: the instance's toggles, properties and settings.
package ru.velrefen.standin;

import com.google.gson.JsonObject;

/**
 * Toggles, properties, file limits, app link, legal name, version check and registration settings
 * of the instance, from the seed's "toggles", "properties", "fileParams", "appLink", "legalName",
 * "appVersions" and the instance's "registrationSettings".
 */
public final class ConfigApi {

    private ConfigApi() {
    }

    public static void register(Router r, Store s) {
        r.get("/api/mobile/toggles", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("toggles", s.list("toggles"));
            req.ok(answer);
        });
        r.get("/api/tenants-registration/registration-settings", req ->
                req.ok(RouterApi.registrationSettings(s, s.all("instances").get(0))));
        r.get("/api/api/properties", req -> {
            req.tenant();
            req.ok(s.map("properties"));
        });
        r.get("/api/api/configurations/files-params", req -> {
            req.tenant();
            req.ok(s.map("fileParams"));
        });
        r.get("/api/api/configurations/mobile-app-link", req -> {
            req.tenant();
            req.ok(s.map("appLink"));
        });
        r.get("/api/company/legal_name", req -> req.ok(s.map("legalName")));
        r.get("/api/api/configurations/check_version", req -> {
            req.tenant();
            String version = req.query("applicationVersion");
            JsonObject os = s.map("appVersions").getAsJsonObject(req.query("osType"));
            if (version == null || os == null) throw Req.fail(400, "Unknown application or OS");
            String status = compare(version, Store.str(os, "minimum")) < 0 ? "REQUIRED"
                    : compare(version, Store.str(os, "latest")) < 0 ? "OPTIONAL" : "NONE";
            JsonObject answer = new JsonObject();
            answer.addProperty("update_status", status);
            if (!status.equals("NONE")) {
                answer.addProperty("title", Store.str(os, "title"));
                answer.addProperty("desc", Store.str(os, "desc"));
            }
            req.ok(answer);
        });
    }

    /** Compares dotted versions number by number: "3.2.5" &lt; "3.10.0". */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
