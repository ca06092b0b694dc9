// Part of the stand-in server for the app's backends: the pages beside the API (ESIA sign-in, legal texts).
package ru.velrefen.standin;

import com.google.gson.JsonObject;

/**
 * The ESIA sign-in page at the registration settings' esiaGatewayUrl (/esia/login): a form of login
 * and password checked against the seed's "esiaUsers"; the form (GET /esia/login/submit) leads with
 * a 302 to the redirect_uri the app gave, with ?code=&lt;one-time code&gt; that api/v2/esia/auth then
 * takes (see {@link #takeEsiaCode}). Also the plain legal pages /pages/{name} from the seed's "pages".
 */
public final class Pages {

    private Pages() {
    }

    public static void register(Router r, Store s) {
        r.get("/esia/login", req -> {
            JsonObject settings = settings(req, req.query("client_id"), req.query("redirect_uri"));
            req.html(200, form(Store.str(settings, "clientId"), req.query("redirect_uri"), "", null));
        });
        r.get("/esia/login/submit", req -> {
            String redirect = req.query("redirect_uri");
            JsonObject settings = settings(req, req.query("client_id"), redirect);
            String login = req.query("login") == null ? "" : req.query("login").trim();
            JsonObject person = s.find("esiaUsers", o ->
                    login.equalsIgnoreCase(Store.str(o, "login")) && Store.str(o, "password").equals(req.query("password")));
            if (person == null) {
                req.html(200, form(Store.str(settings, "clientId"), redirect, login, "Неверный логин или пароль"));
                return;
            }
            String code = s.newToken("esia");
            JsonObject grant = new JsonObject();
            grant.addProperty("esiaId", Store.str(person, "esiaId"));
            grant.addProperty("redirectUri", redirect);
            s.map("esiaCodes").add(code, grant);
            req.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        });
        r.get("/pages/{name}", req -> {
            JsonObject page = s.map("pages").getAsJsonObject(req.param("name"));
            if (page == null) throw Req.notFound("No page " + req.param("name"));
            req.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(Store.str(page, "title"))
                    + "</title></head><body><h1>" + esc(Store.str(page, "title")) + "</h1><p>"
                    + esc(Store.str(page, "text")) + "</p></body></html>");
        });
    }

    /**
     * The ESIA person a sign-in code was given for, the code being used up; null when the code is
     * unknown, used, or was given for another redirect URL.
     */
    public static JsonObject takeEsiaCode(Store s, String code, String redirectUrl) {
        JsonObject codes = s.map("esiaCodes");
        if (code == null || !codes.has(code)) return null;
        JsonObject grant = codes.getAsJsonObject(code);
        codes.remove(code);
        if (!Store.str(grant, "redirectUri").equals(redirectUrl)) return null;
        String esiaId = Store.str(grant, "esiaId");
        return s.find("esiaUsers", o -> esiaId.equals(Store.str(o, "esiaId")));
    }

    /** The registration settings whose ESIA client and redirect URL these are; 400 otherwise. */
    private static JsonObject settings(Req req, String clientId, String redirect) {
        for (JsonObject instance : req.store.all("instances")) {
            JsonObject settings = instance.getAsJsonObject("registrationSettings");
            if (Store.str(settings, "clientId").equals(clientId) && Store.str(settings, "esiaRedirectUrl").equals(redirect)) {
                return settings;
            }
        }
        throw Req.fail(400, "Unknown client_id or redirect_uri");
    }

    private static String form(String clientId, String redirect, String login, String error) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Госуслуги: вход</title></head><body>"
                + "<h1>Вход в учётную запись</h1>"
                + (error == null ? "" : "<p class=\"error\">" + esc(error) + "</p>")
                + "<form method=\"get\" action=\"/esia/login/submit\">"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + esc(clientId) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(redirect) + "\">"
                + "<label>Телефон, почта или СНИЛС <input type=\"text\" name=\"login\" value=\"" + esc(login) + "\"></label>"
                + "<label>Пароль <input type=\"password\" name=\"password\"></label>"
                + "<button type=\"submit\">Войти</button>"
                + "</form></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
