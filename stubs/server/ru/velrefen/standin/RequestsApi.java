// Part of the stand-in server for the app's backends: requests (tickets), gate passes, their chat and files.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tickets of the seed's "tickets" (each with its "residentId" and "itemId"; answered as the app's
 * Request with its "item" filled in), their comments ("ticketComments"), invoices ("invoices" with
 * a "ticketId"), cars known at the gate ("cars"), service calendars ("calendars") and the files
 * uploaded or seeded ("files": hash to name, contentType, base64 data), served under /api/images/.
 * Services are looked up in the catalogue's "services" (children included).
 */
public final class RequestsApi {

    private RequestsApi() {
    }

    static final String P = "/api/api/";
    static final Set<String> CLOSED = Set.of("SOLVED", "CLOSED");
    static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static void register(Router r, Store s) {
        // ---- lists

        r.get(P + "clients/tickets", req -> {
            JsonObject tenant = req.tenant();
            List<String> states = req.queries("states");
            req.ok(page(s, mine(s, tenant, t -> states.isEmpty() || states.contains(Store.str(t, "state"))),
                    req.intQuery("page", 0), req.intQuery("size", 10)));
        });

        r.get(P + "tickets", req -> {
            JsonObject tenant = req.tenant();
            boolean notRated = "true".equals(req.query("notRated"));
            boolean asked = !tenant.has("unratedRequestNotification") || Store.bool(tenant, "unratedRequestNotification");
            req.ok(page(s, mine(s, tenant, t -> !notRated || asked && CLOSED.contains(Store.str(t, "state")) && isNull(t, "rateInfo")),
                    req.intQuery("page", 0), req.intQuery("size", 10)));
        });

        r.get(P + "tickets/search", req -> {
            JsonObject tenant = req.tenant();
            String query = req.query("query") == null ? "" : req.query("query").trim().toLowerCase(Locale.ROOT);
            req.ok(page(s, mine(s, tenant, t -> !query.isEmpty() && searchText(t).contains(query)), 0, Integer.MAX_VALUE));
        });

        r.post(P + "client/information/ticket-rate-info", req -> {
            req.tenant().addProperty("unratedRequestNotification", Store.bool(req.body(), "value"));
        });

        // ---- one ticket

        r.get(P + "clients/tickets/{id}", req -> req.ok(view(s, ticket(req, s))));

        r.get(P + "tickets/{id}/files", req -> req.ok(ticket(req, s).getAsJsonArray("files")));

        r.post(P + "tickets/{id}/rate", req -> {
            JsonObject ticket = ticket(req, s);
            if (!CLOSED.contains(Store.str(ticket, "state"))) throw Req.businessError(null, "Оценить можно только выполненную заявку");
            JsonObject body = req.body();
            Long value = Store.lng(body, "value");
            if (value == null || value < 1 || value > 5) throw Req.businessError(null, "Оценка должна быть от 1 до 5");
            JsonObject rate = new JsonObject();
            rate.addProperty("value", value);
            if (!Store.blank(Store.str(body, "comment"))) rate.addProperty("comment", Store.str(body, "comment"));
            ticket.add("rateInfo", rate);
            req.ok(view(s, ticket));
        });

        r.get(P + "billing/ticket/{id}", req -> {
            long id = ticket(req, s).get("id").getAsLong();
            List<JsonObject> invoices = new ArrayList<>();
            for (JsonObject invoice : s.all("invoices")) {
                if (Long.valueOf(id).equals(Store.lng(invoice, "ticketId"))) invoices.add(invoice);
            }
            req.ok(pageOf(invoices, 0, Integer.MAX_VALUE));
        });

        // ---- notification counts: tickets with unseen news, actual and closed apart

        r.get(P + "client/information/notifies/count", req -> req.ok(counts(s, req.tenant())));

        r.post(P + "client/information/notifies/reset", req -> {
            JsonObject tenant = req.tenant();
            JsonObject ticket = mineById(s, tenant, Long.parseLong(req.query("ticket_id")));
            JsonArray notifications = ticket.getAsJsonArray("clientTicketNotifications");
            if (notifications != null) {
                for (Iterator<JsonElement> it = notifications.iterator(); it.hasNext(); ) {
                    if (it.next().getAsString().equals(req.query("notify_type"))) it.remove();
                }
            }
            req.ok(counts(s, tenant));
        });

        // ---- chat

        r.get(P + "publiccomments", req -> {
            JsonObject ticket = mineById(s, req.tenant(), Long.parseLong(req.query("ticketId")));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : s.all("ticketComments")) {
                if (Store.lng(c, "ticketId") == ticket.get("id").getAsLong()) comments.add(c);
            }
            comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
            req.ok(pageOf(comments, req.intQuery("page", 0), req.intQuery("size", 10)));
        });

        r.post(P + "publiccomments", req -> {
            JsonObject tenant = req.tenant();
            JsonObject body = req.body();
            Long ticketId = Store.lng(body, "ticketId");
            JsonObject ticket = ticketId == null ? null : mineById(s, tenant, ticketId);
            if (ticket == null || !Store.bool(ticket, "ableClientChat")) throw Req.businessError(null, "Чат по заявке закрыт");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.nextId("ticketComments"));
            comment.addProperty("ticketId", ticketId);
            comment.addProperty("message", Store.str(body, "message") == null ? "" : Store.str(body, "message"));
            comment.addProperty("creationDate", LocalDateTime.now().withNano(0).format(LOCAL));
            JsonObject author = new JsonObject();
            author.addProperty("id", tenant.get("id").getAsLong());
            author.addProperty("name", Store.str(tenant, "firstName") + " " + Store.str(tenant, "lastName"));
            author.addProperty("firstName", Store.str(tenant, "firstName"));
            author.addProperty("lastName", Store.str(tenant, "lastName"));
            author.addProperty("tenant", true);
            comment.add("author", author);
            comment.add("files", new JsonArray());
            s.list("ticketComments").add(comment);
            req.ok(comment);
        });

        r.post(P + "publiccomments/file/{id}", req -> {
            JsonObject tenant = req.tenant();
            JsonObject comment = s.byId("ticketComments", req.longParam("id"));
            if (comment == null || mineById(s, tenant, comment.get("ticketId").getAsLong()) == null) throw Req.notFound("Комментарий не найден");
            for (Req.Part part : req.parts()) {
                if (part.filename == null) continue;
                JsonObject file = new JsonObject();
                String hash = saveFile(s, part);
                file.addProperty("id", comment.getAsJsonArray("files").size() + 1);
                file.addProperty("fileHash", hash);
                file.addProperty("name", part.filename);
                file.addProperty("image", isImage(part));
                // its own address: the one the app builds from the hash has a doubled slash, which the JDK's server refuses
                file.addProperty("url", StandInServer.BASE_URL + "api/images/public_comments/origin_" + hash);
                if (isImage(part)) file.addProperty("previewUrl", StandInServer.BASE_URL + "api/images/public_comments/" + hash);
                comment.getAsJsonArray("files").add(file);
            }
            req.ok(comment);
        });

        // ---- new tickets

        r.post(P + "clients/tickets/service-ticket", req -> {
            JsonObject tenant = req.tenant();
            List<Req.Part> parts = req.parts();
            JsonObject data = ticketPart(parts);
            JsonObject service = service(s, Store.lng(data, "serviceId"));
            if (service == null || serviceClassIs(service, "КПП")) throw Req.businessError(null, "Услуга не найдена");
            JsonObject ticket = newTicket(s, tenant, data, service, "SERVICE");
            ticket.add("dynamicFields", fields(s, service, data.getAsJsonArray("dynamicFields"), filesOf(parts, "fieldsFiles")));
            JsonArray files = new JsonArray();
            JsonArray textFiles = new JsonArray();
            for (Req.Part part : filesOf(parts, "files")) {
                (isImage(part) ? files : textFiles).add(attached(s, part, files.size() + textFiles.size() + 1));
            }
            ticket.add("files", files);
            ticket.add("textFiles", textFiles);
            ticket.addProperty("description", Store.str(data, "description"));
            Long count = Store.lng(data, "serviceProductCount");
            if (count != null && count > 0) {
                Long min = Store.lng(service, "productMinCount");
                Long max = Store.lng(service, "productMaxCount");
                if (min != null && min > 0 && count < min || max != null && max > 0 && count > max) {
                    throw Req.businessError(null, "Недопустимое количество");
                }
                ticket.addProperty("serviceProductCount", count);
            }
            String name = Store.str(data, "contactPersonName");
            String phone = Store.str(data, "contactPersonPhone");
            if (!Store.blank(name) && !Store.blank(phone)) {
                ticket.addProperty("contactPersonName", name);
                ticket.addProperty("contactPersonPhone", phone);
            }
            if (Store.bool(service, "isWithCalendar")) {
                JsonObject slot = data.getAsJsonObject("slotReservationForm");
                if (slot == null || !slotFree(s, service, slot)) throw Req.businessError(null, "Выбранное время уже занято");
                ticket.add("slotReservationForm", slot.deepCopy());
                ticket.add("slotRegistrationDateTime", slot.deepCopy());
            }
            s.list("tickets").add(ticket);
            req.ok(view(s, ticket));
        });

        r.post(P + "clients/tickets/reception-ticket", req -> {
            JsonObject tenant = req.tenant();
            List<Req.Part> parts = req.parts();
            JsonObject data = ticketPart(parts);
            JsonObject service = service(s, Store.lng(data, "serviceId"));
            if (service == null || !serviceClassIs(service, "КПП")) throw Req.businessError(null, "Услуга не найдена");
            JsonArray guests = data.getAsJsonArray("guests");
            if (guests == null || guests.isEmpty()) throw Req.businessError(null, "Добавьте посетителя или автомобиль");
            LocalDate start = date(Store.str(data, "visitStartDate"));
            LocalDate end = date(Store.str(data, "visitEndDate"));
            if (start == null || end == null || end.isBefore(start)) throw Req.businessError(null, "Укажите даты визита");
            boolean reusable = "REUSABLE".equals(Store.str(data, "temporalityType"));
            if (reusable && !Store.bool(service, "isReusablePassAllowed")) throw Req.businessError(null, "Многоразовый пропуск недоступен");
            JsonObject ticket = newTicket(s, tenant, data, service, "RECEPTION");
            ticket.add("dynamicFields", fields(s, service, data.getAsJsonArray("dynamicFields"), filesOf(parts, "fieldsFiles")));
            ticket.addProperty("temporalityType", reusable ? "REUSABLE" : "ONETIME");
            ticket.addProperty("visitStartDate", start.toString());
            ticket.addProperty("visitEndDate", end.toString());
            JsonArray passes = new JsonArray();
            for (JsonElement e : guests) {
                JsonObject guest = e.getAsJsonObject().deepCopy();
                JsonObject car = guest.getAsJsonObject("car");
                if (car != null) {
                    if (!Store.bool(service, "isCarPassAllowed")) throw Req.businessError(null, "Пропуск для автомобиля недоступен");
                    // a car known at the gate comes as its id alone
                    JsonObject known = Store.lng(car, "id") != null ? s.byId("cars", Store.lng(car, "id")) : car(s, Store.str(car, "number"));
                    if (known != null && Store.bool(known, "blocked")) throw Req.businessError(null, Store.str(known, "blockingReason"));
                    if (known != null) guest.add("car", known.deepCopy());
                }
                JsonObject pass = new JsonObject();
                pass.addProperty("id", s.nextId("tickets") * 100 + passes.size() + 1);
                pass.addProperty("blocked", false);
                guest.add("pass", pass);
                passes.add(guest);
            }
            ticket.add("guests", passes);
            s.list("tickets").add(ticket);
            req.ok(view(s, ticket));
        });

        r.post(P + "tickets/fast_create_with_product_count", req -> {
            JsonObject tenant = req.tenant();
            long itemId = Long.parseLong(req.query("itemId"));
            JsonArray ids = new JsonArray();
            for (JsonElement e : req.body().getAsJsonArray("list")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject service = service(s, Store.lng(order, "serviceId"));
                if (service == null || !Store.bool(service, "fastTicketCreation")) throw Req.businessError(null, "Услугу нельзя заказать быстро");
                JsonObject data = order.deepCopy();
                data.addProperty("itemId", itemId);
                JsonObject ticket = newTicket(s, tenant, data, service, "SERVICE");
                if (Store.lng(order, "serviceProductCount") != null) ticket.add("serviceProductCount", order.get("serviceProductCount"));
                s.list("tickets").add(ticket);
                ids.add(ticket.get("id"));
            }
            JsonObject answer = new JsonObject();
            answer.add("ids", ids);
            req.ok(answer);
        });

        r.post(P + "tickets/fast_create_with_pay", req -> {
            JsonObject tenant = req.tenant();
            JsonObject order = req.body();
            JsonObject service = service(s, Store.lng(order, "serviceId"));
            if (service == null || !Store.bool(service, "fastPayment")) throw Req.businessError(null, "Услугу нельзя оплатить сразу");
            JsonObject data = order.deepCopy();
            JsonArray items = tenant.getAsJsonArray("itemIds");
            if (items != null && !items.isEmpty()) data.add("itemId", items.get(0));
            JsonObject ticket = newTicket(s, tenant, data, service, "SERVICE");
            long count = Store.lng(order, "serviceProductCount") == null ? 1 : Math.max(1, Store.lng(order, "serviceProductCount"));
            ticket.addProperty("serviceProductCount", count);
            s.list("tickets").add(ticket);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", s.nextId("invoices"));
            invoice.addProperty("ticketId", ticket.get("id").getAsLong());
            invoice.addProperty("residentId", tenant.get("id").getAsLong());
            invoice.addProperty("sum", service.get("price").getAsDouble() * count);
            invoice.addProperty("creationDate", Store.str(ticket, "ctime"));
            invoice.addProperty("status", "PAYMENT_WAITING");
            invoice.addProperty("billNumber", "С-" + ticket.get("id").getAsLong());
            s.list("invoices").add(invoice);
            req.ok(invoice);
        });

        // ---- time slots and cars

        r.post(P + "calendars/services/{serviceId}/reserves/available", req -> {
            req.tenant();
            JsonObject service = service(s, req.longParam("serviceId"));
            JsonObject calendar = s.find("calendars", c -> Store.lng(c, "serviceId") == req.longParam("serviceId"));
            if (service == null || calendar == null) throw Req.notFound("Календарь не найден");
            JsonObject body = req.body();
            LocalDate from = date(Store.str(body, "filterFrom"));
            LocalDate to = date(Store.str(body, "filterTo"));
            if (from == null || to == null) throw Req.fail(400, "filterFrom and filterTo expected");
            LocalDate last = LocalDate.now().plusDays(calendar.get("daysAhead").getAsLong());
            JsonArray days = new JsonArray();
            for (LocalDate d = from.isAfter(LocalDate.now()) ? from : LocalDate.now().plusDays(1); !d.isAfter(to) && !d.isAfter(last); d = d.plusDays(1)) {
                if (!workDay(calendar, d.getDayOfWeek())) continue;
                JsonArray times = new JsonArray();
                for (JsonElement t : calendar.getAsJsonArray("times")) {
                    JsonObject slot = t.getAsJsonObject().deepCopy();
                    slot.addProperty("date", d.toString());
                    if (slotFree(s, service, slot)) {
                        slot.remove("date");
                        times.add(slot);
                    }
                }
                if (times.isEmpty()) continue;
                JsonObject day = new JsonObject();
                day.addProperty("date", d.toString());
                day.add("times", times);
                days.add(day);
            }
            req.ok(days);
        });

        r.get(P + "cars/by-number", req -> {
            req.tenant();
            JsonObject car = car(s, req.query("carNumber"));
            if (car == null) throw Req.notFound("Автомобиль не найден");
            req.ok(car);
        });

        // ---- files (no token: the app's image loader and download manager send none)

        for (String kind : new String[]{"tickets", "public_comments", "ticket_dynamic_fields"}) {
            r.get("/api/images/" + kind + "/{name}", req -> serveFile(req, s, req.param("name")));
        }
    }

    // ---- tickets

    /** The resident's tickets matching the test, newest first. */
    private static List<JsonObject> mine(Store s, JsonObject tenant, Predicate<JsonObject> test) {
        long residentId = tenant.get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.all("tickets")) {
            if (Store.lng(t, "residentId") == residentId && test.test(t)) list.add(t);
        }
        list.sort(Comparator.comparing((JsonObject t) -> Store.str(t, "ctime")).reversed());
        return list;
    }

    private static JsonObject mineById(Store s, JsonObject tenant, long id) {
        JsonObject t = s.byId("tickets", id);
        if (t == null || Store.lng(t, "residentId") != tenant.get("id").getAsLong()) throw Req.notFound("Заявка не найдена");
        return t;
    }

    private static JsonObject ticket(Req req, Store s) {
        return mineById(s, req.tenant(), req.longParam("id"));
    }

    /** A ticket as the app reads it: its address filled in, the server's own keys left out. */
    static JsonObject view(Store s, JsonObject ticket) {
        JsonObject v = ticket.deepCopy();
        v.remove("residentId");
        Long itemId = Store.lng(v, "itemId");
        v.remove("itemId");
        if (itemId != null && s.byId("configurationItems", itemId) != null) v.add("item", s.byId("configurationItems", itemId));
        return v;
    }

    private static JsonObject page(Store s, List<JsonObject> tickets, int page, int size) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject t : tickets) views.add(view(s, t));
        return pageOf(views, page, size);
    }

    static JsonObject pageOf(List<JsonObject> all, int page, int size) {
        JsonArray results = new JsonArray();
        long from = (long) page * size;
        for (long i = from; i < all.size() && i < from + size; i++) results.add(all.get((int) i));
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("total", all.size());
        info.addProperty("pageTotal", size == Integer.MAX_VALUE ? 1 : (all.size() + size - 1) / size);
        info.addProperty("hasMore", from + size < all.size());
        info.add("results", results);
        return info;
    }

    private static String searchText(JsonObject t) {
        JsonObject service = t.getAsJsonObject("service");
        return (t.get("id").getAsString() + " " + Store.str(t, "subject") + " " + Store.str(t, "description") + " "
                + (service == null ? "" : Store.str(service, "name"))).toLowerCase(Locale.ROOT);
    }

    private static JsonArray counts(Store s, JsonObject tenant) {
        int actual = 0;
        int closed = 0;
        for (JsonObject t : mine(s, tenant, t -> {
            JsonArray n = t.getAsJsonArray("clientTicketNotifications");
            return n != null && !n.isEmpty();
        })) {
            if (CLOSED.contains(Store.str(t, "state"))) closed++; else actual++;
        }
        JsonArray answer = new JsonArray();
        answer.add(count(false, actual));
        answer.add(count(true, closed));
        return answer;
    }

    private static JsonObject count(boolean solved, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("solved", solved);
        o.addProperty("count", count);
        return o;
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static JsonObject ticketPart(List<Req.Part> parts) {
        for (Req.Part part : parts) {
            if ("ticket".equals(part.name)) return part.json().getAsJsonObject();
        }
        throw Req.fail(400, "Part \"ticket\" expected");
    }

    private static List<Req.Part> filesOf(List<Req.Part> parts, String name) {
        List<Req.Part> files = new ArrayList<>();
        for (Req.Part part : parts) {
            if (name.equals(part.name) && part.filename != null) files.add(part);
        }
        return files;
    }

    /** A new ticket of the resident for one of its addresses, waiting for a dispatcher. */
    private static JsonObject newTicket(Store s, JsonObject tenant, JsonObject data, JsonObject service, String type) {
        Long itemId = Store.lng(data, "itemId");
        if (itemId == null || !ownsItem(s, tenant, itemId)) throw Req.businessError(null, "Адрес не найден");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", s.nextId("tickets"));
        ticket.addProperty("residentId", tenant.get("id").getAsLong());
        ticket.addProperty("itemId", itemId);
        String subject = Store.str(data, "subject");
        ticket.addProperty("subject", Store.blank(subject) ? Store.str(service, "name") : subject);
        ticket.addProperty("ctime", LocalDateTime.now().withNano(0).format(LOCAL));
        ticket.addProperty("state", "WAIT_TO_ASSIGN");
        ticket.addProperty("type", type);
        ticket.addProperty("ableClientChat", true);
        ticket.add("service", snapshot(service));
        ticket.add("files", new JsonArray());
        return ticket;
    }

    /** Its own flats, and the houses they are in. */
    private static boolean ownsItem(Store s, JsonObject tenant, long itemId) {
        JsonArray items = tenant.getAsJsonArray("itemIds");
        if (items == null) return false;
        for (JsonElement e : items) {
            if (e.getAsLong() == itemId) return true;
            JsonObject flat = s.byId("configurationItems", e.getAsLong());
            if (flat != null && Long.valueOf(itemId).equals(Store.lng(flat, "houseId"))) return true;
        }
        return false;
    }

    /** The service as a ticket carries it. */
    private static JsonObject snapshot(JsonObject service) {
        JsonObject snap = new JsonObject();
        for (String key : new String[]{"id", "name", "iconUrlBase", "color", "price", "productName", "serviceClass"}) {
            if (service.has(key)) snap.add(key, service.get(key));
        }
        return snap;
    }

    /**
     * The filled fields of the service: each sent field by its dynamic field's id, a required one
     * left empty refused; FILE fields take the "fieldsFiles" parts in order.
     */
    private static JsonArray fields(Store s, JsonObject service, JsonArray sent, List<Req.Part> fieldFiles) {
        JsonArray result = new JsonArray();
        JsonArray defined = service.getAsJsonArray("serviceDynamicFields");
        if (defined == null) return result;
        Iterator<Req.Part> files = fieldFiles.iterator();
        long id = 1;
        for (JsonElement e : defined) {
            JsonObject def = e.getAsJsonObject();
            JsonObject dynamicField = def.getAsJsonObject("dynamicField");
            long fieldId = dynamicField.get("id").getAsLong();
            String value = null;
            if (sent != null) {
                for (JsonElement f : sent) {
                    JsonObject field = f.getAsJsonObject();
                    JsonObject df = field.getAsJsonObject("dynamicField");
                    if (df != null && Store.lng(df, "id") != null && Store.lng(df, "id") == fieldId) value = Store.str(field, "value");
                }
            }
            JsonObject field = new JsonObject();
            field.addProperty("id", id++);
            field.add("dynamicField", dynamicField.deepCopy());
            field.add("required", def.get("required"));
            field.add("fieldOrder", def.get("fieldOrder"));
            if ("FILE".equals(Store.str(dynamicField, "type")) && files.hasNext()) {
                Req.Part part = files.next();
                JsonObject file = new JsonObject();
                file.addProperty("fileHash", saveFile(s, part));
                file.addProperty("name", part.filename);
                file.addProperty("image", isImage(part));
                file.addProperty("size", part.data.length);
                field.add("file", file);
                value = part.filename;
            }
            boolean empty = Store.blank(value) || "CHECKBOX".equals(Store.str(dynamicField, "type")) && "false".equals(value);
            if (Store.bool(def, "required") && empty) {
                throw Req.businessError(null, "Заполните поле «" + Store.str(dynamicField, "name") + "»");
            }
            if (value != null) field.addProperty("value", value);
            result.add(field);
        }
        return result;
    }

    // ---- services, calendars, cars

    /** A service of the catalogue by id, searched through the children too. */
    static JsonObject service(Store s, Long id) {
        if (id == null) return null;
        return find(s.list("services"), id);
    }

    private static JsonObject find(JsonArray services, long id) {
        if (services == null) return null;
        for (JsonElement e : services) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            if (Store.lng(o, "id") != null && Store.lng(o, "id") == id) return o;
            JsonObject child = o.has("children") && o.get("children").isJsonArray() ? find(o.getAsJsonArray("children"), id) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static boolean serviceClassIs(JsonObject service, String name) {
        JsonObject serviceClass = service.getAsJsonObject("serviceClass");
        return serviceClass != null && name.equalsIgnoreCase(Store.str(serviceClass, "name"));
    }

    private static boolean workDay(JsonObject calendar, DayOfWeek day) {
        for (JsonElement e : calendar.getAsJsonArray("workDays")) {
            if (e.getAsInt() == day.getValue()) return true;
        }
        return false;
    }

    /** A slot of the service's calendar that no open ticket holds yet. */
    private static boolean slotFree(Store s, JsonObject service, JsonObject slot) {
        JsonObject calendar = s.find("calendars", c -> Store.lng(c, "serviceId") == service.get("id").getAsLong());
        LocalDate day = date(Store.str(slot, "date"));
        if (calendar == null || day == null || !day.isAfter(LocalDate.now()) || !workDay(calendar, day.getDayOfWeek())) return false;
        boolean known = false;
        for (JsonElement t : calendar.getAsJsonArray("times")) {
            JsonObject time = t.getAsJsonObject();
            known |= Store.str(time, "from").equals(Store.str(slot, "from")) && Store.str(time, "to").equals(Store.str(slot, "to"));
        }
        if (!known) return false;
        for (JsonObject t : s.all("tickets")) {
            JsonObject held = t.getAsJsonObject("slotReservationForm");
            JsonObject ticketService = t.getAsJsonObject("service");
            if (held != null && ticketService != null && Store.lng(ticketService, "id") == service.get("id").getAsLong()
                    && !CLOSED.contains(Store.str(t, "state"))
                    && Store.str(slot, "date").equals(Store.str(held, "date")) && Store.str(slot, "from").equals(Store.str(held, "from"))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject car(Store s, String number) {
        String wanted = plate(number);
        return wanted.isEmpty() ? null : s.find("cars", c -> plate(Store.str(c, "number")).equals(wanted));
    }

    private static String plate(String number) {
        return number == null ? "" : number.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    private static LocalDate date(String text) {
        if (text == null || text.length() < 10) return null;
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- files

    private static boolean isImage(Req.Part part) {
        String type = part.contentType == null ? "" : part.contentType;
        String name = part.filename == null ? "" : part.filename.toLowerCase(Locale.ROOT);
        return type.startsWith("image/") || name.matches(".*\\.(png|jpe?g|gif|heic)");
    }

    private static String saveFile(Store s, Req.Part part) {
        String hash = s.newToken("f").substring(2);
        JsonObject file = new JsonObject();
        file.addProperty("name", part.filename);
        file.addProperty("contentType", part.contentType == null ? "application/octet-stream" : part.contentType);
        file.addProperty("data", Base64.getEncoder().encodeToString(part.data));
        s.map("files").add(hash, file);
        return hash;
    }

    /** A ticket's photo or document as AttachedFile, served under /api/images/tickets/. */
    private static JsonObject attached(Store s, Req.Part part, int id) {
        String hash = saveFile(s, part);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", part.filename);
        file.addProperty("fileName", part.filename);
        file.addProperty("image", isImage(part));
        file.addProperty("url", StandInServer.BASE_URL + "api/images/tickets/" + hash);
        if (isImage(part)) file.addProperty("previewUrl", StandInServer.BASE_URL + "api/images/tickets/" + hash);
        return file;
    }

    private static void serveFile(Req req, Store s, String name) {
        String hash = name.startsWith("origin_") ? name.substring("origin_".length()) : name;
        JsonObject file = s.map("files").getAsJsonObject(hash);
        if (file == null) throw Req.notFound("Файл не найден");
        req.send(200, Store.str(file, "contentType"), Base64.getDecoder().decode(Store.str(file, "data")));
    }
}
