// Part of the stand-in server for the app's backends: sign-in and registration on the instance API.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.regex.Pattern;

/**
 * api/tenants-registration/... and api/v2/esia/auth. Residents, accounts and addresses are the
 * seed's "residents", "accounts" and "configurationItems". Codes sent are kept in "smsCodes"
 * (phone digits to last code); temporary tokens (X-Authorization) in "sessions":
 * code/send gives one for a phone, code/check swaps it for a verified one that the later
 * registration steps need; a status with reregistrationRequired gives one for the short
 * e-mail/password steps.
 */
public final class AuthApi {

    private AuthApi() {
    }

    static final String P = "/api/tenants-registration/";

    static final String TENANT_NOT_FOUND = "TRC428";
    static final String LOGIN_BLOCKED = "TRC112";
    static final String EMAIL_ERROR = "TRC137";
    static final String EMPTY_ACCOUNT = "TRC475";
    static final String WRONG_ACCOUNT = "TRC484";
    static final String EMPTY_SUM = "TRC493";
    static final String NOT_RECOGNIZED = "TRC498";

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static void register(Router r, Store s) {
        // ---- status, codes, sign-in

        r.get(P + "v2/tenant/status", req -> {
            String phone = req.query("phone");
            String email = req.query("email");
            if (Store.blank(phone) && Store.blank(email)) throw Req.businessError(null, "Укажите телефон или e-mail");
            JsonObject resident = Store.blank(phone) ? residentByEmail(s, email) : resident(s, phone);
            if (resident == null) throw Req.businessError(TENANT_NOT_FOUND, "Пользователь не найден");
            JsonObject status = new JsonObject();
            status.addProperty("activated", Store.bool(resident, "activated"));
            boolean reregistration = Store.bool(resident, "reregistrationRequired");
            status.addProperty("reregistrationRequired", reregistration);
            if (reregistration) {
                JsonObject session = new JsonObject();
                session.addProperty("type", "reregistration");
                session.addProperty("residentId", resident.get("id").getAsLong());
                status.addProperty("token", newSession(s, session));
            }
            req.ok(status);
        });

        r.post(P + "code", req -> {
            String phone = Store.str(req.body(), "phone");
            if (resident(s, phone) == null) throw Req.notFound("Пользователь не найден");
            sendCode(s, phone);
        });

        r.post(P + "v2/code/send", req -> {
            String phone = Store.phone(Store.str(req.body(), "phone"));
            if (phone.length() != 11) throw Req.registrationError(null, "Некорректный номер телефона");
            sendCode(s, phone);
            JsonObject session = new JsonObject();
            session.addProperty("type", "code");
            session.addProperty("phone", phone);
            session.addProperty("verified", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("token", newSession(s, session));
            answer.addProperty("status", "SENT");
            answer.addProperty("secondsToNextCode", s.map("authSettings").get("secondsToNextCode").getAsInt());
            req.ok(answer);
        });

        r.post(P + "v2/code/check", req -> {
            JsonObject session = session(req, "code");
            String phone = Store.str(session, "phone");
            if (!takeCode(s, phone, Store.str(req.body(), "code"))) {
                throw Req.registrationError(null, "Неверный код подтверждения");
            }
            dropSession(req);
            JsonObject verified = new JsonObject();
            verified.addProperty("type", "code");
            verified.addProperty("phone", phone);
            verified.addProperty("verified", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", newSession(s, verified));
            req.ok(answer);
        });

        r.post(P + "login", req -> {
            JsonObject body = req.body();
            JsonObject resident = resident(s, Store.str(body, "phone"));
            if (resident == null) throw Req.notFound("Пользователь не найден");
            if (!takeCode(s, Store.str(resident, "phone"), Store.str(body, "code"))) {
                throw Req.fail(403, "Неверный код");
            }
            if (body.has("verificationForm") && body.get("verificationForm").isJsonObject()) {
                JsonObject form = body.getAsJsonObject("verificationForm");
                JsonObject account = account(s, Store.str(form, "accountNumber"));
                if (account == null) throw Req.notFound("Лицевой счёт не найден");
                if (!sumCorrect(account, Store.lng(form, "utilitiesBalance"), Store.str(form, "date"))) {
                    throw Req.registrationError(null, "Сумма не совпадает с начислением за период");
                }
                link(resident, account.get("itemId").getAsLong());
                resident.addProperty("isVerified", true);
            }
            resident.addProperty("activated", true);
            req.okString(token(s, resident));
        });

        r.post(P + "v2/login", req -> {
            JsonObject body = req.body();
            String email = Store.str(body, "email");
            JsonObject resident = Store.blank(email) ? resident(s, Store.str(body, "phone")) : residentByEmail(s, email);
            if (resident == null || !Store.bool(resident, "activated")) {
                throw Req.businessError(TENANT_NOT_FOUND, "Пользователь не найден");
            }
            long now = System.currentTimeMillis();
            Long lockedUntil = Store.lng(resident, "loginLockedUntil");
            if (lockedUntil != null && lockedUntil > now) {
                throw loginBlocked((int) ((lockedUntil - now + 999) / 1000));
            }
            String password = Store.str(resident, "password");
            if (password == null || !password.equals(Store.str(body, "password"))) {
                JsonObject settings = s.map("authSettings");
                Long failed = Store.lng(resident, "failedLogins");
                int attempts = failed == null ? 1 : failed.intValue() + 1;
                if (attempts < settings.get("passwordAttempts").getAsInt()) {
                    resident.addProperty("failedLogins", attempts);
                    throw Req.businessError(null, "Неверный логин или пароль");
                }
                int seconds = settings.get("passwordRetrySeconds").getAsInt();
                resident.remove("failedLogins");
                resident.addProperty("loginLockedUntil", now + seconds * 1000L);
                throw loginBlocked(seconds);
            }
            resident.remove("failedLogins");
            resident.remove("loginLockedUntil");
            req.ok(tokenJson(token(s, resident)));
        });

        // ---- new registration (after code/check)

        r.post(P + "v2/address/check", req -> {
            verified(req);
            JsonObject item = flat(s, req.body());
            if (item == null) throw Req.notFound("Адрес не обслуживается");
            req.ok(item);
        });

        r.post(P + "v2/account/check", req -> {
            JsonObject session = verified(req);
            JsonObject body = req.body();
            String number = Store.str(body, "accountNumber");
            if (Store.blank(number)) throw Req.businessError(EMPTY_ACCOUNT, "Укажите номер лицевого счёта");
            Long balance = Store.lng(body, "utilitiesBalance");
            if (balance == null) throw Req.businessError(EMPTY_SUM, "Укажите сумму из квитанции");
            String date = Store.str(body, "date");
            if (month(date) == null) throw Req.businessError(NOT_RECOGNIZED, "Не удалось распознать период квитанции");
            JsonObject account = account(s, number);
            if (account == null) throw Req.businessError(WRONG_ACCOUNT, "Лицевой счёт не найден");
            boolean correct = sumCorrect(account, balance, date);
            if (correct) session.addProperty("itemId", account.get("itemId").getAsLong());
            JsonObject answer = new JsonObject();
            answer.add("account", aisAccount(s, account));
            answer.addProperty("isSumCorrect", correct);
            answer.addProperty("isVerified", correct);
            req.ok(answer);
        });

        r.post(P + "v2/full/register", req -> {
            JsonObject session = verified(req);
            JsonObject body = req.body();
            String phone = Store.phone(Store.blank(Store.str(body, "phone")) ? Store.str(session, "phone") : Store.str(body, "phone"));
            if (!phone.equals(Store.str(session, "phone"))) {
                throw Req.registrationError(null, "Телефон не подтверждён кодом");
            }
            if (Store.blank(Store.str(body, "lastName")) || Store.blank(Store.str(body, "firstName"))) {
                throw Req.registrationError(null, "Укажите фамилию и имя");
            }
            String password = Store.str(body, "password");
            if (password == null || password.length() < 6) throw Req.registrationError(null, "Пароль короче 6 символов");
            JsonObject resident = resident(s, phone);
            if (resident != null && Store.bool(resident, "activated")) {
                throw Req.registrationError(null, "Пользователь с этим телефоном уже зарегистрирован");
            }
            String email = Store.str(body, "email");
            checkEmail(s, email, resident);
            Long itemId = Store.lng(body, "itemId");
            if (itemId == null) itemId = Store.lng(session, "itemId");
            itemId = flatOf(s, itemId, Store.str(body, "flatNumber"));
            String esiaId = Store.blank(Store.str(body, "esiaId")) ? Store.str(session, "esiaId") : Store.str(body, "esiaId");
            if (esiaId != null) {
                if (s.find("esiaUsers", o -> esiaId.equals(Store.str(o, "esiaId"))) == null) {
                    throw Req.registrationError(null, "Учётная запись ЕСИА не найдена");
                }
                if (s.find("residents", o -> esiaId.equals(Store.str(o, "esiaId"))) != null) {
                    throw Req.registrationError(null, "Учётная запись ЕСИА уже привязана");
                }
            }
            if (resident == null) resident = newResident(s, phone);
            fill(resident, body);
            if (esiaId != null) resident.addProperty("esiaId", esiaId);
            resident.addProperty("password", password);
            resident.addProperty("activated", true);
            resident.addProperty("isVerified", Store.lng(session, "itemId") != null);
            if (itemId != null) link(resident, itemId);
            dropSession(req);
            req.ok(tokenJson(token(s, resident)));
        });

        r.post("/api//tenants-registration/v2/password/set", req -> {
            JsonObject session = verified(req);
            String password = Store.str(req.body(), "password");
            JsonObject resident = resident(s, Store.str(session, "phone"));
            if (resident == null) throw Req.businessError(TENANT_NOT_FOUND, "Пользователь не найден");
            if (password == null || password.length() < 6) throw Req.registrationError(null, "Пароль короче 6 символов");
            resident.addProperty("password", password);
            resident.remove("loginLockedUntil");
            dropSession(req);
        });

        // ---- re-registration (token from the status)

        r.post(P + "v2/short/email", req -> {
            JsonObject session = session(req, "reregistration");
            JsonObject resident = s.byId("residents", Store.lng(session, "residentId"));
            String email = Store.str(req.body(), "email");
            if (Store.blank(email)) throw Req.businessError(EMAIL_ERROR, "Укажите e-mail");
            checkEmail(s, email, resident);
            dropSession(req);
            JsonObject next = new JsonObject();
            next.addProperty("type", "reregistration");
            next.addProperty("residentId", resident.get("id").getAsLong());
            next.addProperty("email", email.trim());
            req.ok(tokenJson(newSession(s, next)));
        });

        r.post(P + "v2/short/password", req -> {
            JsonObject session = session(req, "reregistration");
            String email = Store.str(session, "email");
            if (email == null) throw Req.registrationError(null, "Сначала укажите e-mail");
            String password = Store.str(req.body(), "password");
            if (password == null || password.length() < 6) throw Req.registrationError(null, "Пароль короче 6 символов");
            JsonObject resident = s.byId("residents", Store.lng(session, "residentId"));
            resident.addProperty("email", email);
            resident.addProperty("password", password);
            resident.addProperty("reregistrationRequired", false);
            resident.addProperty("activated", true);
            dropSession(req);
            req.ok(tokenJson(token(s, resident)));
        });

        // ---- old registration

        r.post(P + "check", req -> {
            JsonObject item = flat(s, req.body());
            if (item == null) throw Req.notFound("Адрес не обслуживается");
            req.ok(item);
        });

        r.post(P + "find-account", req -> {
            JsonObject account = account(s, Store.str(req.body(), "accountNumber"));
            if (account == null) throw Req.notFound("Лицевой счёт не найден");
            JsonArray accounts = new JsonArray();
            accounts.add(aisAccount(s, account));
            JsonObject answer = new JsonObject();
            answer.add("accounts", accounts);
            req.ok(answer);
        });

        r.post(P + "check-account-sum", req -> {
            JsonObject body = req.body();
            JsonObject account = account(s, Store.str(body, "accountNumber"));
            String system = Store.str(body, "accountSystemId");
            if (account == null || (system != null && !system.equals(Store.str(account, "accountSystemId")))) {
                throw Req.notFound("Лицевой счёт не найден");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isSumCorrect", sumCorrect(account, Store.lng(body, "utilitiesBalance"), Store.str(body, "date")));
            req.ok(answer);
        });

        r.post(P + "register", req -> {
            JsonObject body = req.body();
            String phone = Store.phone(Store.str(body, "phone"));
            if (phone.length() != 11) throw Req.registrationError(null, "Некорректный номер телефона");
            if (Store.blank(Store.str(body, "lastName")) || Store.blank(Store.str(body, "firstName"))) {
                throw Req.registrationError(null, "Укажите фамилию и имя");
            }
            JsonObject resident = resident(s, phone);
            if (resident != null && Store.bool(resident, "activated")) {
                throw Req.registrationError(null, "Пользователь с этим телефоном уже зарегистрирован");
            }
            Long itemId = flatOf(s, Store.lng(body, "itemId"), Store.str(body, "flatNumber"));
            if (resident == null) resident = newResident(s, phone);
            fill(resident, body);
            if (itemId != null) link(resident, itemId);
            req.ok(user(resident));
        });

        // ---- requests to connect an address that isn't served

        r.post(P + "v2/registration-request", req -> connectionRequest(req, "app"));
        r.post(P + "send_external_system_registration_email", req -> connectionRequest(req, "external"));

        // ---- ESIA

        r.post("/api/v2/esia/auth", req -> {
            JsonObject body = req.body();
            JsonObject person = Pages.takeEsiaCode(s, Store.str(body, "code"), Store.str(body, "redirectedUrl"));
            if (person == null) throw Req.registrationError(null, "Код авторизации ЕСИА недействителен");
            String esiaId = Store.str(person, "esiaId");
            JsonObject resident = s.find("residents", o -> esiaId.equals(Store.str(o, "esiaId")));
            JsonObject esiaData = new JsonObject();
            for (String key : new String[]{"esiaId", "lastName", "firstName", "middleName", "phone", "email", "birthDate"}) {
                esiaData.addProperty(key, Store.str(person, key) == null ? "" : Store.str(person, key));
            }
            if (resident == null && Store.blank(Store.str(person, "phone"))) {
                // no phone to register with: the app asks for one (the body is the person's data)
                throw Req.fail(404, esiaData);
            }
            JsonObject answer = new JsonObject();
            if (resident != null) {
                answer.addProperty("status", "TENANT_LOGGED_IN");
                answer.addProperty("token", token(s, resident));
            } else {
                JsonObject session = new JsonObject();
                session.addProperty("type", "esia");
                session.addProperty("esiaId", esiaId);
                session.addProperty("phone", Store.phone(Store.str(person, "phone")));
                answer.addProperty("status", "TENANT_NOT_FOUND");
                answer.addProperty("token", newSession(s, session));
            }
            answer.add("esiaData", esiaData);
            req.ok(answer);
        });
    }

    // ---- residents

    public static JsonObject resident(Store s, String phone) {
        return s.find("residents", o -> Store.samePhone(Store.str(o, "phone"), phone));
    }

    public static JsonObject residentByEmail(Store s, String email) {
        return email == null ? null : s.find("residents", o -> email.trim().equalsIgnoreCase(Store.str(o, "email")));
    }

    private static JsonObject newResident(Store s, String phone) {
        JsonObject resident = new JsonObject();
        resident.addProperty("id", s.nextId("residents"));
        resident.addProperty("phone", "+" + phone);
        resident.addProperty("activated", false);
        resident.addProperty("reregistrationRequired", false);
        resident.addProperty("isVerified", false);
        resident.add("itemIds", new JsonArray());
        s.list("residents").add(resident);
        return resident;
    }

    private static void fill(JsonObject resident, JsonObject body) {
        for (String key : new String[]{"lastName", "firstName", "middleName", "email", "birthDate", "esiaId"}) {
            String value = Store.str(body, key);
            if (!Store.blank(value)) resident.addProperty(key, value.trim());
        }
    }

    private static void link(JsonObject resident, long itemId) {
        JsonArray items = resident.has("itemIds") ? resident.getAsJsonArray("itemIds") : new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsLong() == itemId) return;
        }
        items.add(itemId);
        resident.add("itemIds", items);
    }

    /** The resident's token, issued on first need. */
    static String token(Store s, JsonObject resident) {
        String token = Store.str(resident, "token");
        if (token == null) {
            token = s.newToken("tenant");
            resident.addProperty("token", token);
        }
        return token;
    }

    private static JsonObject tokenJson(String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    /** A resident as the app's User model reads it. */
    public static JsonObject user(JsonObject resident) {
        JsonObject user = new JsonObject();
        user.add("id", resident.get("id"));
        for (String key : new String[]{"firstName", "lastName", "middleName", "phone", "email", "esiaId"}) {
            if (Store.str(resident, key) != null) user.addProperty(key, Store.str(resident, key));
        }
        user.addProperty("isVerified", Store.bool(resident, "isVerified"));
        JsonArray phones = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("phone", Store.str(resident, "phone"));
        phone.addProperty("isBasic", true);
        phones.add(phone);
        user.add("phones", phones);
        JsonArray emails = new JsonArray();
        if (Store.str(resident, "email") != null) {
            JsonObject email = new JsonObject();
            email.addProperty("email", Store.str(resident, "email"));
            email.addProperty("isBasic", true);
            emails.add(email);
        }
        user.add("emails", emails);
        return user;
    }

    /** Refuses a malformed e-mail or one another resident uses (TRC137). */
    private static void checkEmail(Store s, String email, JsonObject self) {
        if (Store.blank(email)) return;
        if (!EMAIL.matcher(email.trim()).matches()) throw Req.businessError(EMAIL_ERROR, "Некорректный e-mail");
        JsonObject owner = residentByEmail(s, email);
        if (owner != null && owner != self) throw Req.businessError(EMAIL_ERROR, "Этот e-mail уже используется");
    }

    private static Req.Fail loginBlocked(int seconds) {
        JsonObject data = new JsonObject();
        data.addProperty("seconds", seconds);
        return Req.businessError(LOGIN_BLOCKED, "Превышено число попыток входа. Повторите попытку через " + seconds + " с", data);
    }

    // ---- codes and temporary tokens

    private static void sendCode(Store s, String phone) {
        int length = s.map("authSettings").get("codeLength").getAsInt();
        s.map("smsCodes").addProperty(Store.phone(phone), s.newDigits(length));
    }

    /** True, and the code is used up, when it is the last one sent to the phone. */
    private static boolean takeCode(Store s, String phone, String code) {
        JsonObject codes = s.map("smsCodes");
        String key = Store.phone(phone);
        if (code == null || !code.equals(Store.str(codes, key))) return false;
        codes.remove(key);
        return true;
    }

    private static String newSession(Store s, JsonObject session) {
        String token = s.newToken("tmp");
        s.map("sessions").add(token, session);
        return token;
    }

    /**
     * The temporary token sent: in X-Authorization, or in X-Auth-Tenant-Token, where the app keeps
     * the token of an ESIA sign-in that found no resident; null when neither names a session.
     */
    private static String sessionToken(Req req) {
        JsonObject sessions = req.store.map("sessions");
        for (String header : new String[]{Req.TMP_TOKEN, Req.TENANT_TOKEN}) {
            String token = req.header(header);
            if (token != null && sessions.has(token)) return token;
        }
        return null;
    }

    /** The session of the temporary token, of one of these types; 401 when missing or unknown. */
    private static JsonObject session(Req req, String... types) {
        String token = sessionToken(req);
        if (token == null) throw Req.unauthorized("Temporary token required");
        JsonObject session = req.store.map("sessions").getAsJsonObject(token);
        if (!java.util.Arrays.asList(types).contains(Store.str(session, "type"))) {
            throw Req.unauthorized("Temporary token of another step");
        }
        return session;
    }

    /** A session whose phone was confirmed by code/check, or by an ESIA sign-in. */
    private static JsonObject verified(Req req) {
        JsonObject session = session(req, "code", "esia");
        if (Store.str(session, "type").equals("code") && !Store.bool(session, "verified")) {
            throw Req.unauthorized("Phone not confirmed");
        }
        return session;
    }

    private static void dropSession(Req req) {
        req.store.map("sessions").remove(sessionToken(req));
    }

    // ---- addresses and accounts

    /** The item at this address (city, street, house, housing, number); a blank number gives the house. */
    private static JsonObject flat(Store s, JsonObject body) {
        return s.find("configurationItems", item -> {
            JsonObject a = item.getAsJsonObject("address");
            return Store.sameText(Store.str(a, "city"), Store.str(body, "city"))
                    && Store.sameText(Store.str(a, "street"), Store.str(body, "street"))
                    && Store.sameText(Store.str(a, "house"), Store.str(body, "house"))
                    && Store.sameText(Store.str(a, "housing"), Store.str(body, "housing"))
                    && Store.sameText(Store.str(a, "number"), Store.str(body, "number"));
        });
    }

    /** The item registered at: a house with a flat number gives the flat's item; an unknown item or flat is refused. */
    private static Long flatOf(Store s, Long itemId, String flatNumber) {
        if (itemId == null) return null;
        JsonObject item = s.byId("configurationItems", itemId);
        if (item == null) throw Req.registrationError(null, "Адрес не найден");
        if (Store.blank(flatNumber) || !Store.blank(Store.str(item.getAsJsonObject("address"), "number"))) return itemId;
        JsonObject flat = s.find("configurationItems", o -> itemId.equals(Store.lng(o, "houseId"))
                && Store.sameText(Store.str(o.getAsJsonObject("address"), "number"), flatNumber));
        if (flat == null) throw Req.registrationError(null, "Квартира " + flatNumber.trim() + " не найдена");
        return flat.get("id").getAsLong();
    }

    public static JsonObject account(Store s, String number) {
        return number == null ? null : s.find("accounts", o -> number.trim().equals(Store.str(o, "accountNumber")));
    }

    /** "2024-05-01" gives 2024-05; null when absent or not a date. */
    static YearMonth month(String date) {
        if (date == null) return null;
        try {
            return YearMonth.from(LocalDate.parse(date.trim().substring(0, Math.min(10, date.trim().length()))));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The receipt sum (kopecks) of the month, receipts being seeded as months back from now. */
    static Long receiptSum(JsonObject account, YearMonth month) {
        for (JsonElement e : account.getAsJsonArray("receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (YearMonth.now().minusMonths(receipt.get("monthsBack").getAsLong()).equals(month)) {
                return receipt.get("sum").getAsLong();
            }
        }
        return null;
    }

    /** The balance matches the receipt of the date's month, or of the last month when no date. */
    private static boolean sumCorrect(JsonObject account, Long balance, String date) {
        if (balance == null) return false;
        YearMonth month = month(date);
        if (month == null) {
            long latest = Long.MAX_VALUE;
            for (JsonElement e : account.getAsJsonArray("receipts")) {
                latest = Math.min(latest, e.getAsJsonObject().get("monthsBack").getAsLong());
            }
            month = YearMonth.now().minusMonths(latest);
        }
        Long sum = receiptSum(account, month);
        return sum != null && sum == Math.abs(balance);
    }

    /** An account as the app's AisAccount reads it, its address from its configuration item. */
    private static JsonObject aisAccount(Store s, JsonObject account) {
        JsonObject item = s.byId("configurationItems", account.get("itemId").getAsLong());
        JsonObject address = item.getAsJsonObject("address");
        JsonObject ais = new JsonObject();
        ais.addProperty("accountNumber", Store.str(account, "accountNumber"));
        ais.addProperty("accountSystemId", Store.str(account, "accountSystemId"));
        ais.addProperty("fullAddress", Store.str(item, "name"));
        ais.addProperty("city", Store.str(address, "city"));
        ais.addProperty("street", Store.str(address, "street"));
        addNumber(ais, "house", Store.str(address, "house"));
        addNumber(ais, "room", Store.str(address, "number"));
        return ais;
    }

    private static void addNumber(JsonObject o, String key, String value) {
        if (value != null && value.matches("\\d+")) o.addProperty(key, Integer.parseInt(value));
    }

    private static void connectionRequest(Req req, String kind) {
        JsonObject body = req.body();
        for (String key : new String[]{"lastName", "firstName", "address", "email", "phone"}) {
            if (Store.blank(Store.str(body, key))) throw Req.registrationError(null, "Заполните все обязательные поля");
        }
        if (!EMAIL.matcher(Store.str(body, "email").trim()).matches()) {
            throw Req.registrationError(EMAIL_ERROR, "Некорректный e-mail");
        }
        JsonObject request = body.deepCopy();
        request.addProperty("id", req.store.nextId("connectionRequests"));
        request.addProperty("kind", kind);
        req.store.list("connectionRequests").add(request);
    }
}
