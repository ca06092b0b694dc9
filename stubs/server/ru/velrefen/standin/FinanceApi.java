// Part of the stand-in server for the app's backends: bills, debts, payments, receipts and the payment page.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Personal accounts ("personalAccounts", one per configuration item, balances in rubles, negative
 * for a debt), payment terminals ("paymoTerminals": commission in hundredths of a percent, minimum
 * in kopecks), payments ("payments": of an account by "accountId", QR payments by "residentId"),
 * tariffs, invoices ("invoices", shared with the requests area), the company's requisites and the
 * payment page. Receipts are made from each account's "receiptMonths" (months back from now).
 * <p>
 * The payment page is billing: api/payment/payment_widget keeps the payment asked for in
 * "widgetPayments" and answers a page whose form leads to /payment/pay/{id}; that leads on to the
 * fail URL, unless a test called {@link #payNextPayment()}, and then to the success URL, the
 * payment being applied to the data.
 */
public final class FinanceApi {

    private FinanceApi() {
    }

    static final String P = "/api/api/";
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static Store store;

    /** Test hook: the next payment made on the payment page is paid. Nothing in the app calls it. */
    public static void payNextPayment() {
        synchronized (store) {
            store.map("paymentGateway").addProperty("payNext", true);
        }
    }

    public static void register(Router r, Store s) {
        store = s;

        // ---- balances and debts

        r.get(P + "client/information/configuration-items/list", req -> {
            JsonObject resident = req.tenant();
            JsonArray items = new JsonArray();
            for (JsonObject item : items(s, resident)) items.add(itemWithAccount(s, item));
            JsonObject answer = new JsonObject();
            answer.add("summary", summary(s, resident));
            answer.add("configurationItems", items);
            answer.addProperty("verified", Store.bool(resident, "isVerified"));
            req.ok(answer);
        });

        r.get(P + "client/information/debt/blocks", req -> {
            JsonObject resident = req.tenant();
            JsonArray blocks = new JsonArray();
            int debts = 0;
            for (JsonObject item : items(s, resident)) {
                JsonObject account = account(s, item);
                if (account == null) continue;
                for (String kind : new String[]{"UTILITIES", "REPAIR"}) {
                    double balance = balance(account, kind);
                    if (balance >= 0) continue;
                    JsonArray one = new JsonArray();
                    one.add(itemWithAccount(s, item));
                    blocks.add(status(balance, one, terminal(s, kind), kind.equals("UTILITIES") ? "SINGLE_UTILITY" : "SINGLE_REPAIR"));
                    debts++;
                }
            }
            JsonObject summary = summary(s, resident);
            if (debts > 1 && summary.has("total")) blocks.add(summary.get("total"));
            req.ok(blocks);
        });

        r.get(P + "client/information/v2/debt", req -> {
            JsonObject resident = req.tenant();
            int bills = 0;
            for (JsonObject item : items(s, resident)) {
                JsonObject account = account(s, item);
                if (account == null) continue;
                if (balance(account, "UTILITIES") < 0) bills++;
                if (balance(account, "REPAIR") < 0) bills++;
            }
            for (JsonObject invoice : invoices(s, resident)) {
                if ("PAYMENT_WAITING".equals(Store.str(invoice, "status"))) bills++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("meters", metersWithoutValue(s, resident));
            answer.addProperty("bills", bills);
            req.ok(answer);
        });

        r.get(P + "users/payment_statistics", req -> {
            JsonObject item = ownItem(s, req.tenant(), Long.parseLong(req.query("itemId")));
            JsonObject answer = new JsonObject();
            answer.add("personalAccount", accountJson(ownAccount(s, item)));
            req.ok(answer);
        });

        // ---- terminals and commission

        r.get(P + "configurations/paymo_keys", req ->
                req.ok(terminalFor(s, req, "UTILITIES")));
        r.get(P + "configurations/paymo_keys_repair", req ->
                req.ok(terminalFor(s, req, "REPAIR")));

        r.get(P + "configurations/paymo/{id}/commission", req -> {
            req.tenant();
            JsonObject terminal = terminalById(s, req.longParam("id"));
            req.ok(new JsonPrimitive(commission(terminal, sum(req))));
        });

        r.get(P + "configurations/paymo/{id}/sum-with-commission", req -> {
            req.tenant();
            JsonObject terminal = terminalById(s, req.longParam("id"));
            long total = sum(req) + Math.round(rubles(req.query("insurance")) * 100);
            req.ok(new JsonPrimitive(total + commission(terminal, total)));
        });

        // ---- the payment page

        r.post("/api/payment/payment_widget", req -> {
            JsonObject body = req.body();
            String token = req.header(Req.TENANT_TOKEN);
            if (Store.blank(token)) token = Store.str(body, "tenantToken");
            String given = token;
            JsonObject resident = Store.blank(given) ? null : s.find("residents", o -> given.equals(Store.str(o, "token")));
            if (!Store.blank(given) && resident == null) throw Req.unauthorized("Unknown tenant token");
            JsonObject payment = newWidgetPayment(s, resident, body);
            s.list("widgetPayments").add(payment);
            req.html(200, page(s, payment));
        });

        r.get("/payment/pay/{id}", req -> {
            JsonObject payment = s.byId("widgetPayments", req.longParam("id"));
            if (payment == null || !"NEW".equals(Store.str(payment, "state"))) throw Req.notFound("Платёж не найден");
            JsonObject gateway = s.map("paymentGateway");
            boolean paid = Store.bool(gateway, "payNext");
            gateway.remove("payNext");
            payment.addProperty("state", paid ? "PAID" : "DECLINED");
            apply(s, payment, paid);
            req.redirect(Store.str(gateway, paid ? "successUrl" : "failUrl") + "?orderId=" + payment.get("id").getAsLong());
        });

        // ---- payments and receipts

        r.get(P + "payments", req -> {
            JsonObject resident = req.tenant();
            List<String> types = new ArrayList<>();
            for (String value : req.queries("serviceTypes")) {
                for (String type : value.split(",")) if (!type.isEmpty()) types.add(type);
            }
            List<JsonObject> found = new ArrayList<>();
            String accountId = req.query("personalAccountId");
            if (accountId != null) {
                JsonObject account = s.byId("personalAccounts", Long.parseLong(accountId));
                if (account == null) throw Req.notFound("Лицевой счёт не найден");
                ownItem(s, resident, account.get("itemId").getAsLong());
                for (JsonObject p : s.all("payments")) {
                    if (Long.valueOf(account.get("id").getAsLong()).equals(Store.lng(p, "accountId"))
                            && (types.isEmpty() || types.contains(Store.str(p, "serviceType")))) found.add(p);
                }
            } else {
                for (JsonObject p : s.all("payments")) {
                    if (resident.get("id").getAsLong() == (Store.lng(p, "residentId") == null ? -1 : Store.lng(p, "residentId"))
                            && types.contains(Store.str(p, "serviceType"))) found.add(p);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject p) -> p.get("id").getAsLong()).reversed());
            req.ok(RouterApi.page(found, req.intQuery("page", 0), req.intQuery("size", 20)));
        });

        r.get(P + "personal_account/receipts/{id}", req -> {
            JsonObject account = ownAccountById(s, req.tenant(), req.longParam("id"));
            String kind = req.query("serviceType");
            Long months = Store.lng(account.getAsJsonObject("receiptMonths"), kind);
            List<JsonObject> receipts = new ArrayList<>();
            for (int back = 0; months != null && back < months; back++) {
                receipts.add(receipt(account, kind, YearMonth.now().minusMonths(back + 1)));
            }
            req.ok(RouterApi.page(receipts, req.intQuery("page", 0), req.intQuery("size", 20)));
        });

        r.get("/api/images/receipts/{hash}", req -> {
            JsonObject resident = req.tenant();
            String[] parts = req.param("hash").split("-");
            if (parts.length != 4 || !parts[0].equals("receipt")) throw Req.notFound("Нет такой квитанции");
            JsonObject account = ownAccountById(s, resident, Long.parseLong(parts[1]));
            YearMonth month = YearMonth.parse(parts[3].substring(0, 4) + "-" + parts[3].substring(4));
            req.send(200, "application/pdf", receiptPdf(account, parts[2], month));
        });

        r.get("/api/api/personal_account/receipts_by_period/{id}", req -> {
            JsonObject account = ownAccountById(s, req.tenant(), req.longParam("id"));
            String kind = req.query("serviceType");
            YearMonth month = YearMonth.from(LocalDate.parse(req.query("date"), DAY));
            if (!month.isBefore(YearMonth.now())) throw Req.notFound("Квитанция за этот месяц ещё не выставлена");
            req.send(200, "application/pdf", receiptPdf(account, kind, month));
        });

        r.get(P + "personal_account/charge-details/{id}", req -> {
            JsonObject account = ownAccountById(s, req.tenant(), req.longParam("id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("dt_period", YearMonth.from(LocalDate.parse(req.query("date"), DAY)).toString());
            answer.add("chargeDetails", account.getAsJsonArray("chargeDetails"));
            req.ok(answer);
        });

        r.get(P + "tariffs", req -> {
            req.tenant();
            JsonArray answer = new JsonArray();
            List<JsonObject> tariffs = s.all("tariffs");
            tariffs.sort(Comparator.comparingInt(t -> t.get("position").getAsInt()));
            for (JsonObject tariff : tariffs) {
                JsonObject brief = tariff.deepCopy();
                brief.remove("description");
                answer.add(brief);
            }
            req.ok(answer);
        });

        r.get(P + "tariffs/{id}", req -> {
            req.tenant();
            JsonObject tariff = s.byId("tariffs", req.longParam("id"));
            if (tariff == null) throw Req.notFound("Тариф не найден");
            req.ok(tariff);
        });

        // ---- auto-payment and receipt delivery

        r.post(P + "payment/auto/start", req -> {
            JsonObject autoPayment = ownAutoPayment(s, req.tenant(), Store.lng(req.body(), "autoPaymentId"));
            String email = Store.str(req.body(), "email");
            if (!Store.blank(email)) autoPayment.addProperty("email", email.trim());
            autoPayment.addProperty("status", "WAITING_FOR_RECALCULATION");
            autoPayment.addProperty("nextPayDate", LocalDate.now().plusMonths(1).withDayOfMonth(1).atTime(10, 0).format(LOCAL));
            req.ok(autoPayment);
        });

        r.post(P + "payment/auto/stop", req -> {
            JsonObject autoPayment = ownAutoPayment(s, req.tenant(), Store.lng(req.body(), "autoPaymentId"));
            autoPayment.addProperty("status", "STOPPED");
            autoPayment.remove("nextPayDate");
            req.ok(autoPayment);
        });

        r.post(P + "payment/auto/change-email", req -> {
            JsonObject autoPayment = ownAutoPayment(s, req.tenant(), Store.lng(req.body(), "autoPaymentId"));
            String email = Store.str(req.body(), "email");
            if (Store.blank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw Req.businessError(null, "Некорректный e-mail");
            }
            autoPayment.addProperty("email", email.trim());
            req.ok(autoPayment);
        });

        r.post(P + "personal_account/{id}/receipt/receive_by_mail", req -> {
            JsonObject account = ownAccountById(s, req.tenant(), req.longParam("id"));
            JsonObject body = req.body();
            if (Store.bool(body, "value")) {
                account.addProperty("receiveReceiptByMail", true);
                account.remove("newNotConfirmedReceiptsEmail");
            } else {
                String email = Store.str(body, "email");
                if (Store.blank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw Req.businessError(null, "Некорректный e-mail");
                }
                if (email.trim().equalsIgnoreCase(Store.str(account, "receiptsEmail"))) {
                    account.addProperty("receiveReceiptByMail", false);
                    account.remove("newNotConfirmedReceiptsEmail");
                } else {
                    // delivery stays as it is (by post, or the confirmed e-mail) until the new one is confirmed
                    account.addProperty("newNotConfirmedReceiptsEmail", email.trim());
                    confirmationSent(s, account, email.trim());
                }
            }
            req.ok(accountJson(account));
        });

        r.post(P + "personal_account/{id}/receipt/resend-email", req -> {
            JsonObject account = ownAccountById(s, req.tenant(), req.longParam("id"));
            String email = Store.str(req.body(), "email");
            if (email == null || !email.equals(Store.str(account, "newNotConfirmedReceiptsEmail"))) {
                throw Req.businessError(null, "Нет e-mail, ожидающего подтверждения");
            }
            confirmationSent(s, account, email);
        });

        // ---- invoices

        r.get(P + "billing", req -> {
            List<JsonObject> list = invoices(s, req.tenant());
            list.sort(Comparator.comparing((JsonObject i) -> Store.str(i, "creationDate")).reversed());
            req.ok(RouterApi.page(list, req.intQuery("page", 0), req.intQuery("size", 20)));
        });

        r.get(P + "billing/count", req -> {
            List<String> statuses = req.queries("statuses");
            int count = 0;
            for (JsonObject invoice : invoices(s, req.tenant())) {
                if (statuses.contains(Store.str(invoice, "status"))) count++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            req.ok(answer);
        });

        r.get(P + "billing/{id}", req -> req.ok(ownInvoice(s, req.tenant(), req.longParam("id"))));

        r.post(P + "billing/{id}/state/ON_REJECTED_BY_CLIENT", req -> {
            JsonObject invoice = ownInvoice(s, req.tenant(), req.longParam("id"));
            if (!"PAYMENT_WAITING".equals(Store.str(invoice, "status"))) throw Req.businessError(null, "Счёт нельзя отклонить");
            invoice.addProperty("status", "REJECTED_BY_CLIENT");
            req.ok(invoice);
        });

        r.get("/api/api/billing/bills/{file}", req -> {
            String file = req.param("file");
            if (!file.endsWith(".pdf")) throw Req.notFound("Нет такого файла");
            JsonObject invoice = ownInvoice(s, req.tenant(), Long.parseLong(file.substring(0, file.length() - 4)));
            req.send(200, "application/pdf", pdf("Invoice " + Store.str(invoice, "billNumber") + " of " + Store.str(invoice, "creationDate").substring(0, 10),
                    String.format(Locale.US, "Sum: %.2f RUB, status: %s", invoice.get("sum").getAsDouble(), Store.str(invoice, "status"))));
        });

        r.get(P + "company/payment_info", req -> {
            req.tenant();
            req.ok(s.map("companyPaymentInfo"));
        });
    }

    // ---- whose

    static List<JsonObject> items(Store s, JsonObject resident) {
        List<JsonObject> items = new ArrayList<>();
        if (resident.has("itemIds")) {
            for (JsonElement id : resident.getAsJsonArray("itemIds")) {
                JsonObject item = s.byId("configurationItems", id.getAsLong());
                if (item != null) items.add(item);
            }
        }
        return items;
    }

    private static JsonObject ownItem(Store s, JsonObject resident, long itemId) {
        for (JsonObject item : items(s, resident)) {
            if (item.get("id").getAsLong() == itemId) return item;
        }
        throw Req.notFound("Адрес не найден");
    }

    static JsonObject account(Store s, JsonObject item) {
        long id = item.get("id").getAsLong();
        return s.find("personalAccounts", a -> a.get("itemId").getAsLong() == id);
    }

    private static JsonObject ownAccount(Store s, JsonObject item) {
        JsonObject account = account(s, item);
        if (account == null) throw Req.notFound("У адреса нет лицевого счёта");
        return account;
    }

    private static JsonObject ownAccountById(Store s, JsonObject resident, long accountId) {
        JsonObject account = s.byId("personalAccounts", accountId);
        if (account == null) throw Req.notFound("Лицевой счёт не найден");
        ownItem(s, resident, account.get("itemId").getAsLong());
        return account;
    }

    private static JsonObject ownAutoPayment(Store s, JsonObject resident, Long id) {
        for (JsonObject item : items(s, resident)) {
            JsonObject account = account(s, item);
            if (account == null) continue;
            for (String key : new String[]{"autoPaymentUtilities", "autoPaymentRepair"}) {
                JsonObject autoPayment = account.has(key) ? account.getAsJsonObject(key) : null;
                if (autoPayment != null && id != null && id.equals(Store.lng(autoPayment, "id"))) return autoPayment;
            }
        }
        throw Req.notFound("Автоплатёж не найден");
    }

    static List<JsonObject> invoices(Store s, JsonObject resident) {
        long id = resident.get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject invoice : s.all("invoices")) {
            if (Long.valueOf(id).equals(Store.lng(invoice, "residentId"))) list.add(invoice);
        }
        return list;
    }

    private static JsonObject ownInvoice(Store s, JsonObject resident, long id) {
        for (JsonObject invoice : invoices(s, resident)) {
            if (invoice.get("id").getAsLong() == id) return invoice;
        }
        throw Req.notFound("Счёт не найден");
    }

    // ---- answers

    static double balance(JsonObject account, String kind) {
        return account.get(kind.equals("REPAIR") ? "repairsBalance" : "utilitiesBalance").getAsDouble();
    }

    private static void addToBalance(JsonObject account, String kind, double rubles) {
        String key = kind.equals("REPAIR") ? "repairsBalance" : "utilitiesBalance";
        account.addProperty(key, Math.round((account.get(key).getAsDouble() + rubles) * 100) / 100.0);
    }

    /** An account as the app's PersonalAccount reads it. */
    static JsonObject accountJson(JsonObject account) {
        JsonObject answer = account.deepCopy();
        answer.remove("itemId");
        answer.remove("receiptMonths");
        answer.remove("chargeDetails");
        return answer;
    }

    static JsonObject itemWithAccount(Store s, JsonObject item) {
        JsonObject answer = item.deepCopy();
        answer.remove("forRegistration");
        JsonObject account = account(s, item);
        if (account != null) answer.add("personalAccount", accountJson(account));
        answer.addProperty("isPersonalAccountExist", account != null);
        return answer;
    }

    /** The total, utilities and repair debts of the resident's accounts, each with the items in debt. */
    static JsonObject summary(Store s, JsonObject resident) {
        JsonObject summary = new JsonObject();
        double utilities = 0;
        double repair = 0;
        JsonArray utilityItems = new JsonArray();
        JsonArray repairItems = new JsonArray();
        JsonArray allItems = new JsonArray();
        for (JsonObject item : items(s, resident)) {
            JsonObject account = account(s, item);
            if (account == null) continue;
            JsonObject shown = itemWithAccount(s, item);
            if (balance(account, "UTILITIES") < 0) {
                utilities += balance(account, "UTILITIES");
                utilityItems.add(shown);
            }
            if (balance(account, "REPAIR") < 0) {
                repair += balance(account, "REPAIR");
                repairItems.add(shown);
            }
            if (balance(account, "UTILITIES") < 0 || balance(account, "REPAIR") < 0) allItems.add(shown);
        }
        summary.add("total", status(utilities + repair, allItems, terminal(s, "COMMON"), "MASSIVE_TOTAL"));
        summary.add("utilities", status(utilities, utilityItems, terminal(s, "COMMON"), "MASSIVE_UTILITIES"));
        summary.add("repair", status(repair, repairItems, terminal(s, "COMMON"), "MASSIVE_REPAIRS"));
        return summary;
    }

    private static JsonObject status(double sum, JsonArray items, JsonObject terminal, String type) {
        JsonObject status = new JsonObject();
        status.addProperty("status", sum < 0 ? "PAYMENT_WAITING" : "PAID");
        status.addProperty("sum", Math.round(sum * 100) / 100.0);
        status.add("items", items);
        status.add("paymoInfo", terminal);
        status.addProperty("type", type);
        return status;
    }

    /** The DebtorInfo of a resident: a debtor owes more than the gateway's threshold (rubles). */
    public static JsonObject debtorInfo(Store s, JsonObject resident) {
        double debt = 0;
        for (JsonObject item : items(s, resident)) {
            JsonObject account = account(s, item);
            if (account == null) continue;
            double owed = Math.min(0, balance(account, "UTILITIES")) + Math.min(0, balance(account, "REPAIR"));
            debt -= owed;
        }
        JsonObject info = new JsonObject();
        info.addProperty("serviceOverallDebt", Math.round(debt * 100) / 100.0);
        info.addProperty("isDebtor", debt > s.map("paymentGateway").get("debtorThreshold").getAsDouble());
        return info;
    }

    private static int metersWithoutValue(Store s, JsonObject resident) {
        int count = 0;
        YearMonth now = YearMonth.now();
        for (JsonObject item : items(s, resident)) {
            for (JsonObject meter : s.all("meters")) {
                if (meter.get("itemId").getAsLong() != item.get("id").getAsLong()) continue;
                boolean sent = false;
                if (meter.has("readings")) {
                    for (JsonElement e : meter.getAsJsonArray("readings")) {
                        JsonObject reading = e.getAsJsonObject();
                        Long back = Store.lng(reading, "monthsBack");
                        sent |= back != null ? back == 0 : Store.lng(reading, "year") != null
                                && YearMonth.of(reading.get("year").getAsInt(), reading.get("month").getAsInt()).equals(now);
                    }
                }
                if (!sent) count++;
            }
        }
        return count;
    }

    // ---- terminals

    private static JsonObject terminal(Store s, String kind) {
        JsonObject terminal = s.find("paymoTerminals", t -> kind.equals(Store.str(t, "kind")));
        JsonObject answer = terminal.deepCopy();
        answer.remove("kind");
        return answer;
    }

    private static JsonObject terminalById(Store s, long id) {
        JsonObject terminal = s.find("paymoTerminals", t -> t.get("paymoInfoId").getAsLong() == id);
        if (terminal == null) throw Req.notFound("Терминал не найден");
        return terminal;
    }

    private static JsonObject terminalFor(Store s, Req req, String kind) {
        ownAccount(s, ownItem(s, req.tenant(), Long.parseLong(req.query("itemId"))));
        return terminal(s, kind);
    }

    private static long sum(Req req) {
        try {
            long sum = Long.parseLong(req.query("sum"));
            if (sum <= 0) throw Req.businessError(null, "Сумма должна быть больше нуля");
            return sum;
        } catch (NumberFormatException e) {
            throw Req.fail(400, "Bad sum");
        }
    }

    private static double rubles(String value) {
        if (Store.blank(value)) return 0;
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            throw Req.fail(400, "Bad insurance");
        }
    }

    /** Kopecks of commission on a sum in kopecks: the terminal's rate, not below its minimum. */
    static long commission(JsonObject terminal, long sum) {
        long rate = terminal.get("commission").getAsLong();
        if (rate <= 0) return 0;
        long byRate = Math.round(sum * rate / 10000.0);
        Long min = Store.lng(terminal, "minCommissionEdge");
        return min == null ? byRate : Math.max(byRate, min);
    }

    // ---- paying

    private static final String[] REQUISITES = {"PAY_NAME", "PAY_INN", "PAY_ACCOUNT", "PAY_BIK", "PAY_KOR", "PAY_BANK",
            "PAY_DESTINATION", "PAY_PERIOD", "PAYER_NAME", "PAYER_ADDRESS", "ls"};

    /** Checks what the app asks to pay and keeps it; 400 when it can't be paid. */
    private static JsonObject newWidgetPayment(Store s, JsonObject resident, JsonObject body) {
        String type = Store.str(body, "paymentType");
        Long sum = Store.lng(body, "sum");
        if (type == null) throw Req.businessError(null, "Не указан вид платежа");
        if (resident == null && !type.equals("OPEN_REQUISITES")) throw Req.unauthorized("Tenant token required");
        JsonObject payment = new JsonObject();
        payment.addProperty("id", s.nextId("widgetPayments"));
        payment.addProperty("state", "NEW");
        payment.addProperty("paymentType", type);
        if (resident != null) payment.add("residentId", resident.get("id"));
        switch (type) {
            case "PERSONAL_ACCOUNT": {
                JsonObject account = ownAccount(s, ownItem(s, resident, Store.lng(body, "configurationItemId") == null ? -1 : Store.lng(body, "configurationItemId")));
                String service = Store.str(body, "serviceType");
                if (service == null) throw Req.businessError(null, "Не указана услуга");
                payment.add("accountId", account.get("id"));
                payment.addProperty("serviceType", service);
                payment.addProperty("title", (service.equals("REPAIR") ? "Капитальный ремонт" : "Жилищно-коммунальные услуги")
                        + ", лицевой счёт " + Store.str(account, "number"));
                break;
            }
            case "COMMON_BY_ACCOUNTS":
            case "COMMON_UTILITIES":
            case "COMMON_REPAIRS": {
                JsonObject summary = summary(s, resident);
                String key = type.equals("COMMON_UTILITIES") ? "utilities" : type.equals("COMMON_REPAIRS") ? "repair" : "total";
                double debt = summary.getAsJsonObject(key).get("sum").getAsDouble();
                if (debt >= 0) throw Req.businessError(null, "Задолженности нет");
                if (sum == null || sum != Math.round(-debt * 100)) throw Req.businessError(null, "Сумма не совпадает с задолженностью");
                payment.addProperty("title", "Оплата задолженности по всем адресам");
                break;
            }
            case "BILL": {
                JsonObject invoice = ownInvoice(s, resident, Store.lng(body, "billId") == null ? -1 : Store.lng(body, "billId"));
                if (!"PAYMENT_WAITING".equals(Store.str(invoice, "status"))) throw Req.businessError(null, "Счёт не ожидает оплаты");
                if (sum == null || sum != Math.round(invoice.get("sum").getAsDouble() * 100)) throw Req.businessError(null, "Сумма не совпадает со счётом");
                payment.add("billId", invoice.get("id"));
                payment.addProperty("title", "Счёт № " + Store.str(invoice, "billNumber"));
                break;
            }
            case "OPEN_REQUISITES": {
                if (!length(body, "PAY_INN", 10) || !length(body, "PAY_ACCOUNT", 20) || !length(body, "PAY_KOR", 20) || !length(body, "PAY_BIK", 9)) {
                    throw Req.businessError(null, "Неверные реквизиты получателя");
                }
                JsonObject requisites = new JsonObject();
                for (String key : REQUISITES) if (body.has(key)) requisites.add(key, body.get(key));
                payment.add("requisites", requisites);
                payment.addProperty("title", Store.str(body, "PAY_NAME") + ", " + Store.str(body, "PAY_DESTINATION"));
                break;
            }
            default:
                throw Req.businessError(null, "Неизвестный вид платежа");
        }
        if (sum == null || sum <= 0) throw Req.businessError(null, "Сумма должна быть больше нуля");
        payment.addProperty("sum", sum);
        payment.addProperty("rebill", Store.bool(body, "rebill"));
        if (!Store.blank(Store.str(body, "email"))) payment.addProperty("email", Store.str(body, "email"));
        return payment;
    }

    private static boolean length(JsonObject body, String key, int length) {
        String value = Store.str(body, key);
        return value != null && value.matches("\\d{" + length + "}");
    }

    /** The stand-in payment page: what is paid and a form that leads to the payment itself. */
    private static String page(Store s, JsonObject payment) {
        String base = Store.str(s.all("instances").get(0), "url");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body>"
                + "<h1>Оплата</h1><p>" + esc(Store.str(payment, "title")) + "</p>"
                + String.format(Locale.US, "<p>Сумма: %.2f ₽</p>", payment.get("sum").getAsLong() / 100.0)
                + "<form method=\"get\" action=\"" + base + "/payment/pay/" + payment.get("id").getAsLong() + "\">"
                + "<button type=\"submit\">Оплатить</button></form></body></html>";
    }

    /** Writes a paid or declined payment into the history; a paid one also changes balances and bills. */
    private static void apply(Store s, JsonObject payment, boolean paid) {
        String type = Store.str(payment, "paymentType");
        double rubles = payment.get("sum").getAsLong() / 100.0;
        String status = paid ? "PAID" : "DECLINED";
        JsonObject resident = payment.has("residentId") ? s.byId("residents", payment.get("residentId").getAsLong()) : null;
        switch (type) {
            case "PERSONAL_ACCOUNT": {
                JsonObject account = s.byId("personalAccounts", payment.get("accountId").getAsLong());
                String service = Store.str(payment, "serviceType");
                history(s, account, service, rubles, status);
                if (paid) {
                    addToBalance(account, service.equals("REPAIR") ? "REPAIR" : "UTILITIES", rubles);
                    if (Store.bool(payment, "rebill")) startAutoPayment(s, account, service.equals("REPAIR") ? "REPAIR" : "UTILITIES", payment);
                }
                break;
            }
            case "COMMON_BY_ACCOUNTS":
            case "COMMON_UTILITIES":
            case "COMMON_REPAIRS": {
                for (JsonObject item : items(s, resident)) {
                    JsonObject account = account(s, item);
                    if (account == null) continue;
                    for (String kind : new String[]{"UTILITIES", "REPAIR"}) {
                        if (type.equals("COMMON_UTILITIES") && kind.equals("REPAIR")) continue;
                        if (type.equals("COMMON_REPAIRS") && kind.equals("UTILITIES")) continue;
                        double balance = balance(account, kind);
                        if (balance >= 0) continue;
                        history(s, account, kind, -balance, status);
                        if (paid) addToBalance(account, kind, -balance);
                    }
                }
                break;
            }
            case "BILL": {
                JsonObject invoice = s.byId("invoices", payment.get("billId").getAsLong());
                if (paid) invoice.addProperty("status", "PAID");
                Long itemId = Store.lng(invoice, "itemId");
                JsonObject item = itemId == null ? null : s.byId("configurationItems", itemId);
                JsonObject account = item == null ? null : account(s, item);
                if (account != null) history(s, account, "TICKET", rubles, status);
                break;
            }
            default: {
                JsonObject requisites = payment.getAsJsonObject("requisites");
                JsonObject record = record(s, "OPEN_REQUISITES", rubles, status);
                if (resident != null) record.add("residentId", resident.get("id"));
                JsonObject company = new JsonObject();
                company.addProperty("recipient", Store.str(requisites, "PAY_NAME"));
                company.addProperty("itn", Store.str(requisites, "PAY_INN"));
                company.addProperty("checkingAccount", Store.str(requisites, "PAY_ACCOUNT"));
                company.addProperty("bankName", Store.str(requisites, "PAY_BANK"));
                company.addProperty("correspondentAccount", Store.str(requisites, "PAY_KOR"));
                company.addProperty("bic", Store.str(requisites, "PAY_BIK"));
                record.add("companyData", company);
                JsonObject client = new JsonObject();
                client.addProperty("fullName", Store.str(requisites, "PAYER_NAME"));
                client.addProperty("address", Store.str(requisites, "PAYER_ADDRESS"));
                client.addProperty("personalAccount", Store.str(requisites, "ls"));
                client.addProperty("destination", Store.str(requisites, "PAY_DESTINATION"));
                String period = Store.str(requisites, "PAY_PERIOD");
                if (period != null && (period.length() == 4 || period.length() == 6)) {
                    JsonObject paymentPeriod = new JsonObject();
                    paymentPeriod.addProperty("month", Integer.parseInt(period.substring(0, 2)));
                    int year = Integer.parseInt(period.substring(2));
                    paymentPeriod.addProperty("year", year < 100 ? 2000 + year : year);
                    client.add("paymentPeriod", paymentPeriod);
                }
                record.add("clientData", client);
                s.list("payments").add(record);
            }
        }
    }

    private static void history(Store s, JsonObject account, String serviceType, double rubles, String status) {
        JsonObject record = record(s, serviceType, rubles, status);
        record.add("accountId", account.get("id"));
        s.list("payments").add(record);
    }

    private static JsonObject record(Store s, String serviceType, double rubles, String status) {
        JsonObject record = new JsonObject();
        long id = s.nextId("payments");
        record.addProperty("id", id);
        record.addProperty("serviceType", serviceType);
        record.addProperty("paymentSum", Math.round(rubles * 100) / 100.0);
        record.addProperty("creationDate", LocalDateTime.now().withNano(0).format(LOCAL));
        record.addProperty("status", status);
        record.addProperty("transactionalId", "T-" + id);
        return record;
    }

    /** A paid payment asked to be repeated: the account's auto-payment of that kind is on from now. */
    private static void startAutoPayment(Store s, JsonObject account, String kind, JsonObject payment) {
        String key = kind.equals("REPAIR") ? "autoPaymentRepair" : "autoPaymentUtilities";
        JsonObject autoPayment = account.has(key) ? account.getAsJsonObject(key) : new JsonObject();
        if (!autoPayment.has("id")) {
            long max = 0;
            for (JsonObject a : s.all("personalAccounts")) {
                for (String k : new String[]{"autoPaymentUtilities", "autoPaymentRepair"}) {
                    if (a.has(k) && Store.lng(a.getAsJsonObject(k), "id") != null) max = Math.max(max, Store.lng(a.getAsJsonObject(k), "id"));
                }
            }
            autoPayment.addProperty("id", max + 1);
        }
        autoPayment.addProperty("serviceType", kind);
        autoPayment.addProperty("status", "WAITING_FOR_RECALCULATION");
        autoPayment.addProperty("nextPayDate", LocalDate.now().plusMonths(1).withDayOfMonth(1).atTime(10, 0).format(LOCAL));
        if (payment.has("email")) autoPayment.add("email", payment.get("email"));
        account.add(key, autoPayment);
    }

    private static void confirmationSent(Store s, JsonObject account, String email) {
        JsonObject sent = new JsonObject();
        sent.add("accountId", account.get("id"));
        sent.addProperty("email", email);
        s.list("receiptEmailConfirmations").add(sent);
    }

    // ---- receipts

    private static JsonObject receipt(JsonObject account, String kind, YearMonth month) {
        long accountId = account.get("id").getAsLong();
        JsonObject file = new JsonObject();
        String hash = "receipt-" + accountId + "-" + kind + "-" + month.toString().replace("-", "");
        file.addProperty("id", accountId * 100000 + month.getYear() * 100L + month.getMonthValue());
        file.addProperty("fileHash", hash);
        file.addProperty("name", (kind.equals("REPAIR") ? "Квитанция КР " : "Квитанция ЖКУ ") + month.format(DateTimeFormatter.ofPattern("MM.yyyy")) + ".pdf");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", (kind.equals("REPAIR") ? 2 : 1) * 1000000 + month.getYear() * 100 + month.getMonthValue());
        receipt.addProperty("creationDate", month.plusMonths(1).atDay(3).atTime(9, 0).format(LOCAL));
        receipt.addProperty("receiptDate", month.toString());
        receipt.addProperty("receiptStatus", "SENT");
        receipt.add("receiptFile", file);
        return receipt;
    }

    private static byte[] receiptPdf(JsonObject account, String kind, YearMonth month) {
        return pdf("Receipt " + ("REPAIR".equals(kind) ? "REPAIR" : "UTILITIES") + " " + month,
                "Personal account " + Store.str(account, "number"));
    }

    /** A minimal valid one-page PDF showing two lines of text. */
    static byte[] pdf(String line1, String line2) {
        String text = "BT /F1 16 Tf 72 760 Td (" + pdfText(line1) + ") Tj 0 -24 Td (" + pdfText(line2) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
