// Part of the stand-in server for the app's backends: news, their categories and comments.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * api/api/news (paged by category, or searched by text), a news item, its notifications toggle,
 * the categories, and api/api/news-comments (paged newest first; added, edited and removed by their
 * author, with files). Seed: "newsCategories", "news" (with "categoryId", "serviceId", the readers
 * in "readBy" and those notified of comments in "notifyResidents"), "newsComments" (by "authorId":
 * a resident, or one of "newsStaff").
 */
public final class NewsApi {

    private NewsApi() {
    }

    static final String P = "/api/api/news";
    static final String C = "/api/api/news-comments";
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static void register(Router r, Store s) {
        r.get(P + "/categories", req -> {
            req.tenant();
            JsonArray results = new JsonArray();
            for (JsonObject category : sortedCategories(s)) {
                long id = category.get("id").getAsLong();
                JsonObject result = new JsonObject();
                result.add("category", category);
                result.addProperty("newsCount", s.all("news").stream().filter(n -> Store.lng(n, "categoryId") == id).count());
                results.add(result);
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            req.ok(answer);
        });

        r.get(P + "/categories/{categoryId}", req -> {
            req.tenant();
            JsonObject category = s.byId("newsCategories", req.longParam("categoryId"));
            if (category == null) throw Req.notFound("Категория не найдена");
            req.ok(category);
        });

        r.get(P, req -> {
            JsonObject resident = req.tenant();
            List<JsonObject> news = new ArrayList<>(s.all("news"));
            news.sort(Comparator.comparing((JsonObject n) -> n.get("id").getAsLong()).reversed());
            String query = req.query("query");
            if (query != null) {
                String q = query.trim().toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (JsonObject item : news) {
                    String text = (Store.str(item, "title") + " " + Store.str(item, "description")).toLowerCase(Locale.ROOT);
                    if (!q.isEmpty() && text.contains(q)) found.add(advert(s, item, resident));
                }
                req.ok(found);
                return;
            }
            String categoryId = req.query("categoryId");
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject item : news) {
                if (categoryId == null || categoryId.equals(Store.str(item, "categoryId"))) page.add(advert(s, item, resident));
            }
            req.ok(DocumentsApi.page(page, req.intQuery("page", 0), req.intQuery("size", 10)));
        });

        r.get(P + "/{newsId}", req -> {
            JsonObject resident = req.tenant();
            JsonObject item = news(s, req.longParam("newsId"));
            JsonArray readBy = item.has("readBy") ? item.getAsJsonArray("readBy") : new JsonArray();
            if (!readBy.contains(resident.get("id"))) readBy.add(resident.get("id"));
            item.add("readBy", readBy);
            req.ok(advert(s, item, resident));
        });

        r.post(P + "/{newsId}/toggle-notifications", req -> {
            JsonObject resident = req.tenant();
            JsonObject item = news(s, req.longParam("newsId"));
            boolean on = Store.bool(req.body(), "value");
            JsonArray notified = item.has("notifyResidents") ? item.getAsJsonArray("notifyResidents") : new JsonArray();
            notified.remove(resident.get("id"));
            if (on) notified.add(resident.get("id"));
            item.add("notifyResidents", notified);
            req.ok(advert(s, item, resident));
        });

        r.get(C, req -> {
            req.tenant();
            long newsId = news(s, parseId(req.query("newsId"))).get("id").getAsLong();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : s.all("newsComments")) {
                if (Store.lng(comment, "newsId") == newsId) comments.add(comment(s, comment));
            }
            // sort=creationDate,desc
            comments.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "creationDate")).reversed());
            req.ok(DocumentsApi.page(comments, req.intQuery("page", 0), req.intQuery("size", 10)));
        });

        r.post(C, req -> {
            JsonObject resident = req.tenant();
            JsonObject data = null;
            List<Req.Part> files = new ArrayList<>();
            for (Req.Part part : req.parts()) {
                if ("comment".equals(part.name)) data = part.json().getAsJsonObject();
                else if ("files".equals(part.name)) files.add(part);
            }
            if (data == null) throw Req.fail(400, "Part \"comment\" expected");
            JsonObject item = news(s, Store.lng(data, "newsId") == null ? -1 : Store.lng(data, "newsId"));
            if (!Store.bool(item, "commentsAvailable")) throw Req.businessError(null, "Комментарии к этой новости закрыты");
            String text = Store.str(data, "text");
            if (Store.blank(text) && files.isEmpty()) throw Req.businessError(null, "Напишите комментарий или приложите файл");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.nextId("newsComments"));
            comment.add("newsId", item.get("id"));
            comment.add("authorId", resident.get("id"));
            comment.addProperty("text", text == null ? "" : text);
            comment.addProperty("creationDate", LocalDateTime.now().format(LOCAL));
            JsonArray attached = new JsonArray();
            for (Req.Part part : files) attached.add(DocumentsApi.saveUpload(s, part, "comment"));
            comment.add("files", attached);
            s.list("newsComments").add(comment);
            req.ok(comment(s, comment));
        });

        r.post(C + "/remove/{commentId}", req -> {
            JsonObject comment = own(s, req.tenant(), req.longParam("commentId"));
            comment.addProperty("removed", true);
            comment.addProperty("removedDate", LocalDateTime.now().format(LOCAL));
        });

        r.post(C + "/{commentId}", req -> {
            JsonObject resident = req.tenant();
            JsonObject comment = own(s, resident, req.longParam("commentId"));
            JsonObject data = null;
            List<Req.Part> files = new ArrayList<>();
            for (Req.Part part : req.parts()) {
                if ("comment".equals(part.name)) data = part.json().getAsJsonObject();
                else if ("files".equals(part.name)) files.add(part);
            }
            if (data == null) throw Req.fail(400, "Part \"comment\" expected");
            JsonArray kept = new JsonArray();
            JsonArray ids = data.has("fileIds") && data.get("fileIds").isJsonArray() ? data.getAsJsonArray("fileIds") : new JsonArray();
            if (comment.has("files")) {
                for (JsonElement file : comment.getAsJsonArray("files")) {
                    if (ids.contains(file.getAsJsonObject().get("id"))) kept.add(file);
                }
            }
            for (Req.Part part : files) kept.add(DocumentsApi.saveUpload(s, part, "comment"));
            String text = Store.str(data, "text");
            if (Store.blank(text) && kept.isEmpty()) throw Req.businessError(null, "Напишите комментарий или приложите файл");
            comment.addProperty("text", text == null ? "" : text);
            comment.add("files", kept);
            comment.addProperty("editingDate", LocalDateTime.now().format(LOCAL));
            comment.add("lastEditorId", resident.get("id"));
            req.ok(comment(s, comment));
        });
    }

    private static List<JsonObject> sortedCategories(Store s) {
        List<JsonObject> categories = new ArrayList<>(s.all("newsCategories"));
        categories.sort(Comparator.comparing((JsonObject c) -> c.get("order").getAsInt()));
        return categories;
    }

    private static long parseId(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw Req.fail(400, "Bad newsId");
        }
    }

    private static JsonObject news(Store s, long id) {
        JsonObject item = s.byId("news", id);
        if (item == null) throw Req.notFound("Новость не найдена");
        return item;
    }

    /** A news item as the app's Advert, as this resident sees it. */
    private static JsonObject advert(Store s, JsonObject item, JsonObject resident) {
        JsonObject advert = item.deepCopy();
        for (String key : new String[]{"categoryId", "serviceId", "readBy", "notifyResidents"}) advert.remove(key);
        JsonObject category = s.byId("newsCategories", Store.lng(item, "categoryId"));
        if (category != null) advert.add("category", category);
        Long serviceId = Store.lng(item, "serviceId");
        JsonObject service = serviceId == null ? null : s.byId("services", serviceId);
        if (service != null) advert.add("service", ServicesApi.full(s, service, ServicesApi.houses(s, resident)));
        long id = item.get("id").getAsLong();
        advert.addProperty("commentsCount", s.all("newsComments").stream()
                .filter(c -> Store.lng(c, "newsId") == id && !Store.bool(c, "removed")).count());
        advert.addProperty("read", item.has("readBy") && item.getAsJsonArray("readBy").contains(resident.get("id")));
        advert.addProperty("notificationsEnable", item.has("notifyResidents")
                && item.getAsJsonArray("notifyResidents").contains(resident.get("id")));
        return advert;
    }

    /** A comment as the app's AdvertComment. */
    private static JsonObject comment(Store s, JsonObject comment) {
        JsonObject answer = comment.deepCopy();
        for (String key : new String[]{"newsId", "authorId", "lastEditorId"}) answer.remove(key);
        answer.add("author", author(s, Store.lng(comment, "authorId")));
        if (comment.has("lastEditorId")) answer.add("lastEditor", author(s, Store.lng(comment, "lastEditorId")));
        if (!answer.has("files")) answer.add("files", new JsonArray());
        return answer;
    }

    private static JsonObject author(Store s, long id) {
        JsonObject author = new JsonObject();
        author.addProperty("id", id);
        JsonObject resident = s.byId("residents", id);
        JsonObject person = resident != null ? resident : s.byId("newsStaff", id);
        if (person == null) return author;
        author.add("firstName", person.get("firstName"));
        author.add("lastName", person.get("lastName"));
        author.addProperty("name", resident != null
                ? Store.str(person, "firstName") + " " + Store.str(person, "lastName") : Store.str(person, "name"));
        author.addProperty("tenant", resident != null);
        return author;
    }

    /** The resident's own live comment; 403 for another's. */
    private static JsonObject own(Store s, JsonObject resident, long commentId) {
        JsonObject comment = s.byId("newsComments", commentId);
        if (comment == null || Store.bool(comment, "removed")) throw Req.notFound("Комментарий не найден");
        if (Store.lng(comment, "authorId") != resident.get("id").getAsLong()) {
            throw Req.fail(403, "Можно менять только свои комментарии");
        }
        return comment;
    }
}
