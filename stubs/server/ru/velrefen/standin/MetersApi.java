// Part of the stand-in server for the app's backends: meters and their values.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The resident's addresses for meters, the meters of an address with their input period, the value
 * history (paged) and sending a value, and adding, editing and deleting a meter when the
 * properties say velrefenHomeless. Meters are the seed's "meters" (readings newest first, a seeded
 * reading given by "monthsBack"); input periods are "meterPeriods" per house and meter type
 * (from == to: the whole month).
 */
public final class MetersApi {

    private MetersApi() {
    }

    static final String P = "/api/api/";

    static final String VALUE_BELOW_PREVIOUS = "MTR101";
    static final String PERIOD_CLOSED = "MTR102";
    static final String NOT_HOMELESS = "MTR103";

    private static final DateTimeFormatter RECEIVED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    public static void register(Router r, Store s) {
        r.get(P + "clients/configuration-items", req -> {
            JsonObject resident = req.tenant();
            JsonArray items = new JsonArray();
            for (JsonElement id : resident.getAsJsonArray("itemIds")) {
                JsonObject item = s.byId("configurationItems", id.getAsLong());
                if (item != null) items.add(item(s, item));
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.add("summary", new JsonObject());
            req.ok(answer);
        });

        r.get(P + "clients/meters/for-item/{itemId}", req -> {
            JsonObject item = ownItem(s, req.tenant(), req.longParam("itemId"));
            List<String> types = req.queries("meterTypes");
            JsonArray answer = new JsonArray();
            for (JsonObject meter : meters(s, item)) {
                if (types.isEmpty() || types.contains(Store.str(meter, "type"))) answer.add(meterInfo(s, item, meter));
            }
            req.ok(answer);
        });

        r.get(P + "clients/meters/{meterId}/values", req -> {
            JsonObject meter = ownMeter(s, req.tenant(), req.longParam("meterId"));
            int page = req.intQuery("page", 0);
            int size = Math.max(1, req.intQuery("size", 10));
            List<JsonObject> readings = readings(meter);
            JsonArray results = new JsonArray();
            for (int i = page * size; i < Math.min(readings.size(), (page + 1) * size); i++) {
                results.add(value(meter, readings, i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("page", page);
            answer.addProperty("total", readings.size());
            answer.addProperty("pageTotal", (readings.size() + size - 1) / size);
            answer.addProperty("hasMore", (page + 1) * size < readings.size());
            answer.add("results", results);
            req.ok(answer);
        });

        r.post(P + "clients/meters/{meterId}/values", req -> {
            JsonObject resident = req.tenant();
            JsonObject meter = ownMeter(s, resident, req.longParam("meterId"));
            JsonObject item = s.byId("configurationItems", meter.get("itemId").getAsLong());
            if (!isOpen(period(s, item, meter))) throw Req.businessError(PERIOD_CLOSED, "Приём показаний за этот месяц закрыт");
            List<BigDecimal> values = values(req.body(), meter.get("tariffCount").getAsInt());
            YearMonth now = YearMonth.now();
            List<JsonObject> readings = readings(meter);
            JsonObject previous = null;
            for (JsonObject reading : readings) {
                if (!month(reading).equals(now)) {
                    previous = reading;
                    break;
                }
            }
            for (int t = 0; t < values.size(); t++) {
                if (previous != null && values.get(t).compareTo(tariff(previous, t)) < 0) {
                    throw Req.businessError(VALUE_BELOW_PREVIOUS, "Показание меньше предыдущего");
                }
            }
            // One value a month: a second one this month replaces the first.
            JsonArray list = new JsonArray();
            list.add(reading(s, resident, values, now, "PROCESSING"));
            for (JsonObject reading : readings) {
                if (!month(reading).equals(now)) list.add(reading);
            }
            meter.add("readings", list);
        });

        r.post(P + "v2/client/meters", req -> {
            JsonObject resident = req.tenant();
            if (!Store.bool(s.map("properties"), "velrefenHomeless")) {
                throw Req.businessError(NOT_HOMELESS, "Добавлять счётчики может только управляющая компания");
            }
            JsonObject body = req.body();
            JsonObject item = ownItem(s, resident, Store.lng(body, "configurationItemId"));
            int tariffCount = Store.lng(body, "tariffCount") == null ? 0 : body.get("tariffCount").getAsInt();
            if (Store.blank(Store.str(body, "number")) || Store.blank(Store.str(body, "type")) || tariffCount < 1 || tariffCount > 3) {
                throw Req.businessError(null, "Заполните номер, тип и число тарифов счётчика");
            }
            JsonObject meter = new JsonObject();
            meter.addProperty("id", s.nextId("meters"));
            meter.addProperty("itemId", item.get("id").getAsLong());
            for (String key : new String[]{"type", "number", "name", "capacity", "unit"}) {
                meter.addProperty(key, Store.str(body, key));
            }
            meter.addProperty("tariffCount", tariffCount);
            meter.addProperty("isAttorney", true);
            meter.addProperty("isSystem", false);
            JsonObject form = body.has("value") && body.get("value").isJsonObject() ? body.getAsJsonObject("value") : new JsonObject();
            JsonArray readings = new JsonArray();
            readings.add(reading(s, resident, values(form, tariffCount), YearMonth.now(), "PROCESSED"));
            meter.add("readings", readings);
            s.list("meters").add(meter);
            req.ok(meter(meter));
        });

        r.post(P + "v2/client/meters/{meterId}/update", req -> {
            JsonObject resident = req.tenant();
            JsonObject meter = ownMeter(s, resident, req.longParam("meterId"));
            if (Store.bool(meter, "isSystem")) throw Req.fail(403, "Счётчик управляющей компании изменить нельзя");
            JsonObject body = req.body();
            if (Store.blank(Store.str(body, "number"))) throw Req.businessError(null, "Укажите номер счётчика");
            if (body.has("configurationItemId")) {
                meter.addProperty("itemId", ownItem(s, resident, Store.lng(body, "configurationItemId")).get("id").getAsLong());
            }
            meter.addProperty("number", Store.str(body, "number"));
            meter.addProperty("name", Store.str(body, "name"));
            if (readings(meter).isEmpty()) {
                for (String key : new String[]{"type", "capacity", "unit"}) {
                    if (!Store.blank(Store.str(body, key))) meter.addProperty(key, Store.str(body, key));
                }
                Long tariffCount = Store.lng(body, "tariffCount");
                if (tariffCount != null && tariffCount >= 1 && tariffCount <= 3) meter.addProperty("tariffCount", tariffCount);
            }
            req.ok(meter(meter));
        });

        r.post(P + "v2/client/meters/{meterId}/delete", req -> {
            JsonObject meter = ownMeter(s, req.tenant(), req.longParam("meterId"));
            if (Store.bool(meter, "isSystem")) throw Req.fail(403, "Счётчик управляющей компании удалить нельзя");
            s.list("meters").remove(meter);
        });
    }

    // ---- whose

    private static JsonObject ownItem(Store s, JsonObject resident, Long itemId) {
        if (itemId != null) {
            for (JsonElement id : resident.getAsJsonArray("itemIds")) {
                if (id.getAsLong() == itemId) {
                    JsonObject item = s.byId("configurationItems", itemId);
                    if (item != null) return item;
                }
            }
        }
        throw Req.notFound("Адрес не найден");
    }

    private static JsonObject ownMeter(Store s, JsonObject resident, long meterId) {
        JsonObject meter = s.byId("meters", meterId);
        if (meter == null) throw Req.notFound("Счётчик не найден");
        ownItem(s, resident, meter.get("itemId").getAsLong());
        return meter;
    }

    private static List<JsonObject> meters(Store s, JsonObject item) {
        long id = item.get("id").getAsLong();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject meter : s.all("meters")) {
            if (meter.get("itemId").getAsLong() == id) result.add(meter);
        }
        return result;
    }

    // ---- input periods

    private static String enumName(String typeKey) {
        if (typeKey == null) return null;
        switch (typeKey) {
            case "ColdWater": return "COLD";
            case "HotWater": return "HOT";
            case "Electricity": return "ELECTRICITY";
            case "Heat": return "HEAT";
            case "Gas": return "GAS";
            default: return null;
        }
    }

    private static long house(JsonObject item) {
        Long house = Store.lng(item, "houseId");
        return house != null ? house : item.get("id").getAsLong();
    }

    private static List<JsonObject> periods(Store s, JsonObject item) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject period : s.all("meterPeriods")) {
            if (period.get("houseId").getAsLong() == house(item)) result.add(period);
        }
        return result;
    }

    /** The period of the meter's type at its address, or null (input any day). */
    private static JsonObject period(Store s, JsonObject item, JsonObject meter) {
        String type = enumName(Store.str(meter, "type"));
        for (JsonObject period : periods(s, item)) {
            if (Store.str(period, "meterType").equals(type)) return period;
        }
        return null;
    }

    /** Today within from..to (wrapping past the month's end); from == to is the whole month. */
    static boolean isOpen(JsonObject period) {
        if (period == null) return true;
        int from = period.get("from").getAsInt();
        int to = period.get("to").getAsInt();
        int day = LocalDate.now().getDayOfMonth();
        if (from == to) return true;
        return from < to ? day >= from && day <= to : day >= from || day <= to;
    }

    private static JsonObject indicationDate(JsonObject period) {
        JsonObject date = new JsonObject();
        date.add("from", period.get("from"));
        date.add("to", period.get("to"));
        date.add("meterType", period.get("meterType"));
        return date;
    }

    // ---- answers

    private static JsonObject item(Store s, JsonObject item) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"id", "name", "nameForClient", "description", "available", "address"}) {
            if (item.has(key)) answer.add(key, item.get(key));
        }
        JsonArray views = new JsonArray();
        boolean able = false;
        for (JsonObject period : periods(s, item)) {
            views.add(indicationDate(period));
            able |= isOpen(period);
        }
        JsonObject dates = new JsonObject();
        dates.add("meterIndicationDateViews", views);
        dates.addProperty("ableToAddValue", able);
        answer.add("meterIndicationDates", dates);
        int waiting = 0;
        for (JsonObject meter : meters(s, item)) {
            if (isOpen(period(s, item, meter)) && !sentThisMonth(meter)) waiting++;
        }
        answer.addProperty("metersWithoutValuesCount", waiting);
        return answer;
    }

    private static boolean sentThisMonth(JsonObject meter) {
        List<JsonObject> readings = readings(meter);
        return !readings.isEmpty() && month(readings.get(0)).equals(YearMonth.now());
    }

    private static JsonObject meterInfo(Store s, JsonObject item, JsonObject meter) {
        JsonObject period = period(s, item, meter);
        JsonObject sendInfo = new JsonObject();
        if (period != null) sendInfo.add("meterIndicationDate", indicationDate(period));
        sendInfo.addProperty("isAbleToSendMeterValues", isOpen(period));
        JsonObject willBeCount = new JsonObject();
        willBeCount.addProperty("month", YearMonth.now().getMonthValue());
        willBeCount.addProperty("year", YearMonth.now().getYear());
        sendInfo.add("willBeCountForPeriod", willBeCount);
        sendInfo.addProperty("isValueSentForCurrentPeriod", sentThisMonth(meter));
        JsonObject info = new JsonObject();
        info.add("meter", meter(meter));
        info.add("valueSendInfo", sendInfo);
        return info;
    }

    /** A meter as the app's Meter model reads it, with its last value. */
    static JsonObject meter(JsonObject meter) {
        JsonObject answer = new JsonObject();
        answer.add("id", meter.get("id"));
        for (String key : new String[]{"name", "type", "number", "capacity", "unit", "attorneyDeadline"}) {
            if (Store.str(meter, key) != null) answer.addProperty(key, Store.str(meter, key));
        }
        answer.add("configurationItemId", meter.get("itemId"));
        answer.addProperty("isAttorney", Store.bool(meter, "isAttorney"));
        answer.add("tariffCount", meter.get("tariffCount"));
        answer.addProperty("isSystem", Store.bool(meter, "isSystem"));
        List<JsonObject> readings = readings(meter);
        if (!readings.isEmpty()) answer.add("lastValue", value(meter, readings, 0));
        return answer;
    }

    /** The reading at index i (newest first) as a MeterValue, its consumption against the one after it. */
    private static JsonObject value(JsonObject meter, List<JsonObject> readings, int i) {
        JsonObject reading = readings.get(i);
        JsonObject previous = i + 1 < readings.size() ? readings.get(i + 1) : null;
        int scale = scale(meter);
        JsonObject value = new JsonObject();
        value.addProperty("id", Store.str(reading, "id"));
        int count = reading.getAsJsonArray("values").size();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalConsumption = BigDecimal.ZERO;
        for (int t = 0; t < count; t++) {
            BigDecimal v = tariff(reading, t);
            BigDecimal min = previous == null ? BigDecimal.ZERO : tariff(previous, t);
            BigDecimal consumption = v.subtract(min).max(BigDecimal.ZERO);
            total = total.add(v);
            totalConsumption = totalConsumption.add(consumption);
            value.add("tariff" + (t + 1), tariffJson(v, consumption, min, scale));
        }
        value.add("total", tariffJson(total, totalConsumption, null, scale));
        value.add("sender", reading.get("sender"));
        value.addProperty("isAverageValue", false);
        value.addProperty("receivedDate", Store.str(reading, "receivedDate"));
        value.addProperty("status", Store.str(reading, "status"));
        JsonObject period = new JsonObject();
        period.addProperty("year", reading.get("year").getAsInt());
        period.addProperty("month", reading.get("month").getAsInt());
        value.add("settlementPeriod", period);
        return value;
    }

    private static JsonObject tariffJson(BigDecimal value, BigDecimal consumption, BigDecimal min, int scale) {
        JsonObject tariff = new JsonObject();
        tariff.addProperty("value", value.doubleValue());
        tariff.addProperty("displayValue", value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        tariff.addProperty("consumptionValue", consumption.toPlainString());
        tariff.addProperty("displayConsumptionValue", consumption.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        if (min != null) tariff.addProperty("minValue", min.toPlainString());
        return tariff;
    }

    /** Fraction digits of the meter's capacity, e.g. "99999.999" gives 3. */
    private static int scale(JsonObject meter) {
        String capacity = Store.str(meter, "capacity");
        if (capacity == null) return 0;
        String[] parts = capacity.split("[.,]");
        return parts.length == 2 ? parts[1].length() : 0;
    }

    // ---- readings

    /** The meter's readings, newest first; a seeded "monthsBack" becomes its year and month. */
    private static List<JsonObject> readings(JsonObject meter) {
        if (!meter.has("readings")) meter.add("readings", new JsonArray());
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : meter.getAsJsonArray("readings")) {
            JsonObject reading = e.getAsJsonObject();
            if (reading.has("monthsBack")) {
                YearMonth month = YearMonth.now().minusMonths(reading.get("monthsBack").getAsLong());
                reading.remove("monthsBack");
                reading.addProperty("year", month.getYear());
                reading.addProperty("month", month.getMonthValue());
                reading.addProperty("receivedDate", RECEIVED.format(month.atDay(Math.min(20, month.lengthOfMonth()))
                        .atTime(10, 0).atOffset(OffsetDateTime.now().getOffset())));
                if (!reading.has("status")) reading.addProperty("status", "PROCESSED");
                if (!reading.has("id")) reading.addProperty("id", meter.get("id").getAsString() + "-" + month);
            }
            result.add(reading);
        }
        return result;
    }

    private static YearMonth month(JsonObject reading) {
        return YearMonth.of(reading.get("year").getAsInt(), reading.get("month").getAsInt());
    }

    private static BigDecimal tariff(JsonObject reading, int t) {
        JsonArray values = reading.getAsJsonArray("values");
        return t < values.size() ? values.get(t).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** value1..valueN of a MeterNewValue / MeterValueForm body; each must be a number. */
    private static List<BigDecimal> values(JsonObject body, int tariffCount) {
        List<BigDecimal> values = new ArrayList<>();
        for (int t = 1; t <= tariffCount; t++) {
            String raw = Store.str(body, "value" + t);
            try {
                values.add(new BigDecimal(raw == null ? "" : raw.trim().replace(',', '.')));
            } catch (NumberFormatException e) {
                throw Req.businessError(null, "Укажите показание по тарифу " + t);
            }
        }
        return values;
    }

    private static JsonObject reading(Store s, JsonObject resident, List<BigDecimal> values, YearMonth month, String status) {
        JsonObject reading = new JsonObject();
        reading.addProperty("id", s.newToken("value"));
        reading.addProperty("year", month.getYear());
        reading.addProperty("month", month.getMonthValue());
        JsonArray list = new JsonArray();
        for (BigDecimal v : values) list.add(v);
        reading.add("values", list);
        reading.addProperty("receivedDate", RECEIVED.format(OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)));
        reading.addProperty("status", status);
        JsonObject sender = new JsonObject();
        sender.add("userId", resident.get("id"));
        sender.addProperty("firstName", Store.str(resident, "firstName"));
        sender.addProperty("lastName", Store.str(resident, "lastName"));
        sender.addProperty("middleName", Store.str(resident, "middleName"));
        sender.addProperty("isTenant", true);
        reading.add("sender", sender);
        return reading;
    }
}
