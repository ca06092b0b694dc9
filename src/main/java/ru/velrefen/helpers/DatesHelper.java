package ru.velrefen.helpers;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;

/**
 * Date parsing from the server's formats, display formats with Russian month names, and the
 * system date and time pickers.
 */
public class DatesHelper {

    /**
     * Used for parsing and uppercasing. Month words come from the arrays below, not from the
     * locale.
     */
    private static final Locale LOCALE = new Locale("ru");

    /**
     * Month names as standalone words, e.g. "Расход за январь 2023"; index is Calendar.MONTH.
     */
    public static final String[] months = {"январь", "февраль", "март", "апрель", "май", "июнь",
            "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"};

    /**
     * Month names after a day number, e.g. "12 марта".
     */
    private static final String[] monthsOfDay = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    /**
     * SimpleDateFormat keeps state while it parses or formats, so these shared instances must not
     * be used from two threads at once.
     */
    public static final SimpleDateFormat clientDateFormat = new SimpleDateFormat("dd.MM.yyyy", LOCALE);
    /**
     * The pattern has no zone, so values are read and written in the device's default time zone.
     */
    public static final SimpleDateFormat serverDateTimeLocalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LOCALE);
    public static final SimpleDateFormat serverDateTimeSSSLocalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", LOCALE);

    private static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", LOCALE);
    private static final SimpleDateFormat serverMonthFormat = new SimpleDateFormat("yyyy-MM", LOCALE);
    /**
     * XXX accepts offsets such as "+03:00" as well as "Z".
     */
    private static final SimpleDateFormat serverDateTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", LOCALE);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", LOCALE);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", LOCALE);
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", LOCALE);

    private DatesHelper() {
    }

    // Parsing

    /**
     * A server time with an offset, e.g. "2023-03-12T10:00:00+03:00"; null when absent or unparsable.
     */
    public static Date convertToDateWithTimezone(String date) {
        // parse(String) reads from the start and ignores trailing text, so extra characters after
        // a valid value still parse.
        return parse(serverDateTimeZoneFormat, date);
    }

    /**
     * A server date "yyyy-MM-dd" (any time part after it is ignored); null when absent or unparsable.
     */
    public static Date convertToDate(String date) {
        return parse(serverDateFormat, date);
    }

    /**
     * A server local date-time "yyyy-MM-ddTHH:mm:ss"; the current time when absent or unparsable.
     */
    public static Date initDates(String date) {
        // A missing or bad value shows up as the current moment, not as null.
        return orNow(parse(serverDateTimeLocalFormat, date));
    }

    /**
     * A server date taken at the start of its day; the current time when absent or unparsable.
     */
    public static Date initDatesFirstDay(String date) {
        return orNow(parse(serverDateFormat, date));
    }

    /**
     * A receipt's month "yyyy-MM" (a day and time after it are ignored), as its first day.
     */
    public static Date initDateReceipt(String date) {
        // Yields the 1st of the month at 00:00 local time.
        return orNow(parse(serverMonthFormat, date));
    }

    /**
     * Month is 0-based, as in Calendar and the date picker.
     */
    public static Date getDay(int year, int month, int day) {
        return getDateTime(year, month, day, 0, 0);
    }

    public static Date getDateTime(int year, int month, int day, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Needed because set() below leaves MILLISECOND alone. Without clear(), the current
        // milliseconds would leak into the result.
        calendar.clear();
        // Calendar is lenient: (2023, 0, 32) rolls over to 1 Feb 2023 instead of throwing.
        calendar.set(year, month, day, hourOfDay, minute, 0);
        return calendar.getTime();
    }

    public static boolean isNowDay(Date date) {
        // Also needs the same year, so the same calendar day of last year is false.
        return date != null && isSame(date, Calendar.DAY_OF_YEAR);
    }

    public static boolean isNowMonth(Date date) {
        // Same month and year, so March of last year is false.
        return date != null && isSame(date, Calendar.MONTH);
    }

    // Server formats

    public static String getFormattedServerDate(Date date) {
        return format(serverDateFormat, date);
    }

    /**
     * Date parameter of requests, e.g. the month of charge details or the ends of a slot search.
     */
    public static String getDateForRequestDetail(Date date) {
        return format(serverDateFormat, date);
    }

    public static String getFormattedServerDateTimeSSSLocal(Date date) {
        return format(serverDateTimeSSSLocalFormat, date);
    }

    /**
     * A slot date as the server writes it, "yyyy-MM-dd"; month is 0-based.
     */
    public static String getSimple(int year, int month, int day) {
        return format(serverDateFormat, getDay(year, month, day));
    }

    // Display formats

    public static String getFormattedDate(Date date) {
        return format(clientDateFormat, date);
    }

    public static String getFormattedTime(Date date) {
        return format(timeFormat, date);
    }

    public static String getFormattedDateTime(Date date) {
        return format(dateTimeFormat, date);
    }

    public static String getFormattedYear(Date date) {
        return format(yearFormat, date);
    }

    /**
     * e.g. "12 марта".
     */
    public static String getFormattedDateWithTextMonth(Date date) {
        if (date == null) return null;
        Calendar calendar = calendar(date);
        // The day has no zero padding: "5 марта". The array index is the 0-based Calendar.MONTH.
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + monthsOfDay[calendar.get(Calendar.MONTH)];
    }

    /**
     * e.g. "12 марта 2023".
     */
    public static String getFormattedDateMonthYear(Date date) {
        if (date == null) return null;
        return getFormattedDateWithTextMonth(date) + " " + calendar(date).get(Calendar.YEAR);
    }

    /**
     * e.g. "Март".
     */
    public static String getFormattedMonth(Date date) {
        if (date == null) return null;
        // capitalize needs a non-empty string; a month name always is one.
        return capitalize(getFormattedFullMonth(date));
    }

    /**
     * e.g. "март".
     */
    public static String getFormattedFullMonth(Date date) {
        if (date == null) return null;
        return months[calendar(date).get(Calendar.MONTH)];
    }

    /**
     * e.g. "Март 2023".
     */
    public static String getFormattedMonthWithYear(Date date) {
        if (date == null) return null;
        return capitalize(monthWithYear(date));
    }

    /**
     * e.g. "Квитанция за март 2023".
     */
    public static String getFormattedMonthWithYearForReceipt(Date date) {
        if (date == null) return null;
        // receipt_for_month takes one format argument, the month and year.
        return App.getContext().getString(R.string.receipt_for_month, monthWithYear(date));
    }

    /**
     * The period of charge details ("yyyy-MM..."), e.g. "март 2023"; the text itself when unparsable.
     */
    public static String getDateDetail(String period) {
        Date date = parse(serverMonthFormat, period);
        // Unparsable periods are shown as received instead of being dropped.
        return date == null ? period : monthWithYear(date);
    }

    /**
     * A slot date "yyyy-MM-dd" for display, e.g. "12 марта".
     */
    public static String getDateRequest(String date) {
        // Null when the date is missing or unparsable.
        return getFormattedDateWithTextMonth(convertToDate(date));
    }

    /**
     * Month is 0-based.
     */
    public static String getDateRequest(int year, int month, int day) {
        return getFormattedDateWithTextMonth(getDay(year, month, day));
    }

    // Pickers

    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // Opens on today, with no lower bound.
        new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens on minDate; earlier days can't be picked.
     */
    public static void showDatePicker(Context context, Calendar minDate, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener, minDate.get(Calendar.YEAR),
                minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
        // The limit is set after construction. The dialog opens on minDate itself.
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.show();
    }

    public static void showDatePicker(Context context, long minDate, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The millis are read in the default time zone to get the day.
        calendar.setTimeInMillis(minDate);
        showDatePicker(context, calendar, listener);
    }

    public static void showTimePicker(Context context, TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // true means 24-hour display.
        new TimePickerDialog(context, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                true).show();
    }

    // Internals

    private static Date parse(SimpleDateFormat format, String date) {
        // Null input gives null, and parse errors give null instead of throwing.
        if (date == null) return null;
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(SimpleDateFormat format, Date date) {
        return date == null ? null : format.format(date);
    }

    private static Date orNow(Date date) {
        return date != null ? date : new Date();
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static boolean isSame(Date date, int field) {
        Calendar now = Calendar.getInstance();
        Calendar other = calendar(date);
        // Comparing the year keeps one day of different years from matching.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR) && now.get(field) == other.get(field);
    }

    private static String monthWithYear(Date date) {
        return getFormattedFullMonth(date) + " " + calendar(date).get(Calendar.YEAR);
    }

    private static String capitalize(String text) {
        // Only the first letter changes: "март" becomes "Март". Empty text would throw.
        return text.substring(0, 1).toUpperCase(LOCALE) + text.substring(1);
    }
}
