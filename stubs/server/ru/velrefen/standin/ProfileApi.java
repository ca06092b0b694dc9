// Part of the stand-in server for the app's backends: the resident's profile, addresses (configuration items) and ESIA bind/unbind.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.regex.Pattern;

/**
 * api/api/clients (the signed-in resident as UserInfo) and api/api/tenants/{id} (saves the
 * resident's names and push device address), from the seed's "residents". Also the resident's
 * configuration items (the basic one is the first of "itemIds"; an item with relationType OWNER is
 * owned), changes of name, phone (an SMS code to the new phone, kept in "smsCodes") and e-mail
 * (unconfirmed until the resident follows the letter; letters sent are kept in "sentEmails"), ESIA
 * bind and unbind, and the personal accounts added or verified by account number, month and sum
 * (the seed's "accounts" and their receipts, sums in kopecks). A refusal is a 400 with the text
 * to show, as these screens show the error's message.
 */
public final class ProfileApi {

    private ProfileApi() {
    }

    static final String[] SAVED_FIELDS = {"firstName", "lastName", "middleName", "deviceAddress"};

    public static void register(Router r, Store s) {
        r.get("/api/api/clients", req -> {
            JsonObject info = new JsonObject();
            JsonObject resident = req.tenant();
            info.add("user", user(resident));
            info.add("debtorInfo", FinanceApi.debtorInfo(s, resident));
            req.ok(info);
        });

        r.post("/api/api/tenants/{id}", req -> {
            JsonObject resident = req.tenant();
            if (req.longParam("id") != resident.get("id").getAsLong()) throw Req.fail(403, "Another tenant");
            JsonObject body = req.body();
            for (String field : SAVED_FIELDS) {
                if (body.has(field)) resident.add(field, body.get(field));
            }
            req.ok(user(resident));
        });

        // ---- addresses

        r.get("/api/api/client/information/configuration-items", req -> {
            JsonObject resident = req.tenant();
            JsonArray owner = new JsonArray();
            JsonArray operation = new JsonArray();
            JsonObject basic = null;
            for (JsonObject item : FinanceApi.items(s, resident)) {
                JsonObject shown = FinanceApi.itemWithAccount(s, item);
                if (basic == null) basic = shown;
                ("OWNER".equals(Store.str(item, "relationType")) ? owner : operation).add(shown);
            }
            JsonObject answer = new JsonObject();
            answer.add("basicConfigurationItem", basic);
            answer.add("ownerConfigurationItems", owner);
            answer.add("operationConfigurationItems", operation);
            answer.addProperty("verified", Store.bool(resident, "isVerified"));
            req.ok(answer);
        });

        r.post("/api/api/tenants/import/configuration-item", req -> {
            JsonObject resident = req.tenant();
            JsonObject account = checkedAccount(s, req.body());
            long itemId = account.get("itemId").getAsLong();
            if (hasItem(resident, itemId)) {
                throw Req.fail(400, "Лицевой счёт уже добавлен в ваш профиль");
            }
            resident.getAsJsonArray("itemIds").add(itemId);
        });

        r.post("/api/api/client/information/auto-verification", req -> {
            JsonObject resident = req.tenant();
            JsonObject body = req.body();
            JsonObject account = checkedAccount(s, body);
            String system = Store.str(body, "accountSystemId");
            if (system != null && !system.equals(Store.str(account, "accountSystemId"))) {
                throw Req.fail(400, "Лицевой счёт не найден");
            }
            long itemId = account.get("itemId").getAsLong();
            if (!hasItem(resident, itemId)) resident.getAsJsonArray("itemIds").add(itemId);
            resident.addProperty("isVerified", true);
        });

        // ---- name, phone, e-mail

        r.post("/api/api/client/information/update-name", req -> {
            JsonObject resident = req.tenant();
            JsonObject body = req.body();
            if (Store.blank(Store.str(body, "lastName")) || Store.blank(Store.str(body, "firstName"))) {
                throw Req.fail(400, "Укажите фамилию и имя");
            }
            for (String field : new String[]{"lastName", "firstName", "middleName"}) {
                String value = Store.str(body, field);
                if (Store.blank(value)) resident.remove(field); else resident.addProperty(field, value.trim());
            }
        });

        r.post("/api/api/client/information/update-phone", req -> {
            JsonObject resident = req.tenant();
            String phone = Store.phone(Store.str(req.body(), "phone"));
            if (phone.length() != 11) throw Req.fail(400, "Некорректный номер телефона");
            JsonObject owner = AuthApi.resident(s, phone);
            if (owner != null && owner != resident) throw Req.fail(400, "Этот телефон уже используется");
            resident.addProperty("newPhone", phone);
            s.map("smsCodes").addProperty(phone, s.newDigits(s.map("authSettings").get("codeLength").getAsInt()));
        });

        r.post("/api/api/client/information/confirm-phone", req -> {
            JsonObject resident = req.tenant();
            String phone = Store.str(resident, "newPhone");
            String code = Store.str(req.body(), "code");
            JsonObject codes = s.map("smsCodes");
            if (phone == null || code == null || !code.equals(Store.str(codes, phone))) {
                throw Req.fail(403, "Неверный код подтверждения");
            }
            codes.remove(phone);
            resident.remove("newPhone");
            resident.addProperty("phone", "+" + phone);
            req.okString(AuthApi.token(s, resident));
        });

        r.post("/api/api/client/information/update-email", req -> {
            JsonObject resident = req.tenant();
            String email = Store.str(req.body(), "email");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                throw Req.fail(400, "Некорректный e-mail");
            }
            JsonObject owner = AuthApi.residentByEmail(s, email);
            if (owner != null && owner != resident) throw Req.fail(400, "Этот e-mail уже используется");
            resident.addProperty("newNotConfirmedEmail", email.trim());
            JsonObject letter = new JsonObject();
            letter.add("residentId", resident.get("id"));
            letter.addProperty("email", email.trim());
            s.list("sentEmails").add(letter);
        });

        r.post("/api/api/client/information/cancel-update-email", req -> {
            JsonObject resident = req.tenant();
            String email = Store.str(req.body(), "email");
            if (email == null || !email.equals(Store.str(resident, "newNotConfirmedEmail"))) {
                throw Req.fail(400, "Нет неподтверждённого e-mail");
            }
            resident.remove("newNotConfirmedEmail");
        });

        // ---- ESIA

        r.post("/api/api/users/esia/bind", req -> {
            JsonObject resident = req.tenant();
            JsonObject body = req.body();
            JsonObject person = Pages.takeEsiaCode(s, Store.str(body, "code"), Store.str(body, "redirectedUrl"));
            if (person == null) throw Req.fail(400, "Код авторизации ЕСИА недействителен");
            String esiaId = Store.str(person, "esiaId");
            JsonObject bound = s.find("residents", o -> esiaId.equals(Store.str(o, "esiaId")));
            if (bound != null && bound != resident) {
                throw Req.fail(400, "Учётная запись ЕСИА уже привязана к другому профилю");
            }
            resident.addProperty("esiaId", esiaId);
        });

        r.post("/api/api/users/esia/unbind", req -> {
            JsonObject resident = req.tenant();
            if (Store.str(resident, "esiaId") == null) throw Req.fail(400, "Учётная запись ЕСИА не привязана");
            resident.add("esiaId", JsonNull.INSTANCE);
        });
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The account of AccountData / VerificationData whose receipt of the month has this sum; 400 otherwise. */
    private static JsonObject checkedAccount(Store s, JsonObject body) {
        String number = Store.str(body, "accountNumber");
        if (Store.blank(number)) throw Req.fail(400, "Укажите номер лицевого счёта");
        Long balance = Store.lng(body, "utilitiesBalance");
        if (balance == null) throw Req.fail(400, "Укажите сумму из квитанции");
        YearMonth month = AuthApi.month(Store.str(body, "date"));
        if (month == null) throw Req.fail(400, "Укажите период квитанции");
        JsonObject account = AuthApi.account(s, number);
        if (account == null) throw Req.fail(400, "Лицевой счёт не найден");
        Long sum = AuthApi.receiptSum(account, month);
        if (sum == null || sum != Math.abs(balance)) {
            throw Req.fail(400, "Сумма не совпадает с начислением по квитанции за выбранный месяц");
        }
        return account;
    }

    private static boolean hasItem(JsonObject resident, long itemId) {
        for (JsonElement id : resident.getAsJsonArray("itemIds")) {
            if (id.getAsLong() == itemId) return true;
        }
        return false;
    }

    /** A resident as the app's User model. */
    static JsonObject user(JsonObject resident) {
        JsonObject user = new JsonObject();
        user.add("id", resident.get("id"));
        for (String field : new String[]{"firstName", "lastName", "middleName", "phone", "email", "newNotConfirmedEmail", "esiaId", "deviceAddress"}) {
            if (resident.has(field)) user.add(field, resident.get(field));
        }
        user.add("isVerified", resident.get("isVerified"));
        JsonArray phones = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.add("phone", resident.get("phone"));
        phone.addProperty("isBasic", true);
        phones.add(phone);
        user.add("phones", phones);
        JsonArray emails = new JsonArray();
        if (Store.str(resident, "email") != null) {
            JsonObject email = new JsonObject();
            email.add("email", resident.get("email"));
            email.addProperty("isBasic", true);
            emails.add(email);
        }
        user.add("emails", emails);
        return user;
    }
}
