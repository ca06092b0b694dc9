/*
 * Robolectric tests of the meters section. openCounters signs the default resident in, reaches the
 * COUNTERS section through selectCounters and waits for rows. The helpers read the
 * CountersFragment's ViewPager2 tabs and their RecyclerView rows, scrolling each row into view,
 * and open the sliding panel for reading input or choosing an address, CounterValuesActivity for
 * history and NewCounterActivity for adding or editing. Tests change StandInServer.data() before
 * the screens load and read it back afterwards. Robolectric does not return activity results by
 * itself, so finishTo passes each one back to its starter, newest activity first.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ru.velrefen.dialogs.EditCounterDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.screens.counters.createNew.NewCounterActivity;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/**
 * Meters: the list with its address picker and tabs, entering a reading, a meter's history
 * and deleting it, adding and editing a meter; Иванов's flat has a cold, a hot, a two-tariff
 * electricity and his own gas meter (seed/meters.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MetersTest extends AppRun {

    static final String COLD = "ХВС-104512";
    /**
     * Meter numbers as the server holds them; rows and cards show them through no().
     */
    static final String GAS = "Г-77801";

    @Test
    public void listShowsMetersPerAddressAndTab() {
        MainActivity main = openCounters();
        CountersFragment counters = counters(main);
        assertTrue(visibleTexts(main), visibleTexts(main).contains("г. Москва, ул. Садовая, д. 5, кв. 12"));
        // Every meter still waits for this month's value, so the app opens on the input tab.
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Tab 1 is the input tab; the wait ends once the fragment has selected it.
        waitUntil(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals(List.of(no(COLD), no("ГВС-204877"), no("ЭЛ-5501234"), no(GAS)), rows(counters));
        tabs.getTabAt(0).select();
        waitUntil(() -> pager(counters).getCurrentItem() == 0);
        assertEquals(4, rows(counters).size());
        // Tab 0 lists all four meters, and the add button stays gone in this setup, unlike in
        // addMeterInHomelessMode.
        assertEquals(View.GONE, counters.requireView().findViewById(R.id.fab).getVisibility());

        counters.requireView().findViewById(R.id.address_selector).performClick();
        waitUntil(() -> panel(counters) != null && panel(counters).getView() != null);
        clickText(panel(counters).requireView(), "г. Москва, ул. Садовая, д. 5, кв. 16");
        // The other flat has no meters, so the tab holds one row whose first text is the no-meters
        // message.
        waitUntil(() -> rows(counters).equals(List.of(main.getString(R.string.counter_screen_no_counters))));
        assertTrue(visibleTexts(main).contains("г. Москва, ул. Садовая, д. 5, кв. 16"));
    }

    @Test
    public void sentReadingShowsInHistory() {
        MainActivity main = openCounters();
        CountersFragment counters = counters(main);
        View input = openInput(counters, COLD);
        typeReading(input.findViewById(R.id.counter_value), "135.25");
        // The typed value reaches the screen's controller (consumption since the last reading) before it is sent.
        waitUntil(() -> ((TextView) input.findViewById(R.id.consumption_value)).getText().toString().matches("3[.,]848 .*"));
        input.findViewById(R.id.send).performClick();
        // Meter 1 goes from 14 readings to 15, and the panel leaves its expanded state.
        waitUntil(() -> readings(1).size() == 15 && !panelShown(counters));
        // Readings are kept newest first, so index 0 is the one just sent, stamped with the
        // current month.
        JsonObject sent = readings(1).get(0).getAsJsonObject();
        assertEquals(YearMonth.now().getMonthValue(), sent.get("month").getAsInt());
        assertEquals("135.25", sent.getAsJsonArray("values").get(0).getAsString());

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        waitUntil(() -> pager(counters).getCurrentItem() == 0 && card(counters, COLD) != null);
        card(counters, COLD).findViewById(R.id.more_values_button).performClick();
        CounterValuesActivity history = next(CounterValuesActivity.class);
        // History shows values to three decimals, so 135.25 appears as 135.250.
        waitUntil(() -> visibleTexts(history).contains("135.250"));
    }

    @Test
    public void readingBelowPreviousIsRefusedByTheScreen() {
        CountersFragment counters = counters(openCounters());
        View input = openInput(counters, COLD);
        TextView hint = input.findViewById(R.id.hint);
        // A reading cleared to nothing can't be sent.
        typeReading(input.findViewById(R.id.counter_value), "135.25");
        waitUntil(() -> input.findViewById(R.id.send).isEnabled());
        // Typing "0" fills every slot with zeros, and the send button becomes disabled.
        typeReading(input.findViewById(R.id.counter_value), "0");
        waitUntil(() -> !input.findViewById(R.id.send).isEnabled());
        typeReading(input.findViewById(R.id.counter_value), "120");
        // 120 is below the meter's previous reading, so the hint shows the below-previous message
        // and send stays disabled.
        waitUntil(() -> counters.getString(R.string.counter_screen_current_value_below_previous).equals(hint.getText().toString()));
        assertFalse(input.findViewById(R.id.send).isEnabled());
        // The server still holds 14 readings, so nothing was sent.
        assertEquals(14, readings(1).size());
    }

    @Test
    public void closedInputPeriodKeepsMeterOutOfInputTab() {
        // Cold water is taken only on days that exclude today.
        int today = LocalDate.now().getDayOfMonth();
        // The COLD period is moved away from today: on day 15 or earlier it becomes days 20 to 25,
        // and later in the month it becomes days 1 to 10. For example, on day 18 the window 1 to
        // 10 excludes today.
        for (JsonElement e : StandInServer.data().getAsJsonArray("meterPeriods")) {
            JsonObject period = e.getAsJsonObject();
            if (period.get("meterType").getAsString().equals("COLD")) {
                period.addProperty("from", today <= 15 ? 20 : 1);
                period.addProperty("to", today <= 15 ? 25 : 10);
            }
        }
        MainActivity main = openCounters();
        CountersFragment counters = counters(main);
        // Without an open period the cold meter is left out of the input tab, and on tab 0 its
        // input button is disabled.
        assertEquals(List.of(no("ГВС-204877"), no("ЭЛ-5501234"), no(GAS)), rows(counters));
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        waitUntil(() -> pager(counters).getCurrentItem() == 0 && card(counters, COLD) != null);
        assertFalse(card(counters, COLD).findViewById(R.id.input_meters).isEnabled());
    }

    @Test
    public void residentWithoutAddressesSeesEmptyScreen() {
        // JsonObject.add replaces itemIds with an empty array, leaving the resident without
        // addresses. openCounters is not used here, since it waits for rows this screen is
        // expected not to show.
        resident().add("itemIds", new JsonArray());
        MainActivity main = openMain();
        selectCounters(main);
        View empty = main.findViewById(R.id.empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(main).contains(main.getString(R.string.accounts_empty_message)));
    }

    @Test
    public void historyAndDeletingAMeter() {
        MainActivity main = openCounters();
        CountersFragment counters = counters(main);
        CounterValuesActivity history = openHistory(counters, GAS);
        // Both of the gas meter's readings appear in its history, to three decimals.
        waitUntil(() -> visibleTexts(history).contains("512.340") && visibleTexts(history).contains("498.700"));

        history.findViewById(R.id.options_button).performClick();
        // Options opens EditCounterDialog; delete then asks for confirmation in
        // YesNoExtendedDialog.
        dialogView(history.getSupportFragmentManager(), EditCounterDialog.class).findViewById(R.id.delete_button).performClick();
        dialogView(history.getSupportFragmentManager(), YesNoExtendedDialog.class).findViewById(R.id.yes_button).performClick();
        waitUntil(history::isFinishing);
        // The meter with id 4 is gone from the server's meters array.
        assertNull(StandInServer.data().getAsJsonArray("meters").asList().stream()
                .filter(m -> m.getAsJsonObject().get("id").getAsInt() == 4).findFirst().orElse(null));

        // The history's result is handed to main, after which the list must drop the gas meter and
        // keep three rows.
        finishTo(main, history);
        waitUntil(() -> !rows(counters).contains(no(GAS)) && rows(counters).size() == 3);
    }

    @Test
    public void historyLoadsEveryPage() {
        CounterValuesActivity history = openHistory(counters(openCounters()), COLD);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // 14 values in pages of 10: Paginate asks for the next page near the end of the list.
        waitUntil(() -> rowTexts(list).contains("61.012"));
        // Both ends of the history are present once rowTexts has scrolled through every row.
        assertTrue(rowTexts(list).contains("131.402"));
    }

    @Test
    public void addMeterInHomelessMode() {
        // The homeless property makes the add button appear on the meters list.
        StandInServer.data().getAsJsonObject("properties").addProperty("velrefenHomeless", true);
        MainActivity main = openCounters();
        CountersFragment counters = counters(main);
        View fab = counters.requireView().findViewById(R.id.fab);
        waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        NewCounterActivity form = next(NewCounterActivity.class);
        ((EditText) form.findViewById(R.id.counter_number)).setText("ХВС-900100");
        ((EditText) form.findViewById(R.id.counter_name)).setText("Ванная");
        typeReading(form.findViewById(R.id.counter_face_iew), "12.5");
        form.findViewById(R.id.save_button).performClick();

        // Saving opens the new meter's history, which shows its number and its starting reading to
        // three decimals.
        CounterValuesActivity created = next(CounterValuesActivity.class);
        waitUntil(() -> visibleTexts(created).contains(no("ХВС-900100")) && visibleTexts(created).contains("12.500"));
        created.onBackPressed();
        // Results go back newest first: the new history to the form, then the form to main.
        finishTo(form, created);
        finishTo(main, form);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        waitUntil(() -> pager(counters).getCurrentItem() == 0 && rows(counters).contains(no("ХВС-900100")));
    }

    @Test
    public void editMeterShowsSavedMeterOnReturn() {
        CounterValuesActivity history = openHistory(counters(openCounters()), GAS);
        NewCounterActivity form = editMeter(history, "Газовая плита");
        EditText name = form.findViewById(R.id.counter_name);
        assertEquals("Газовая плита", name.getText().toString());
        name.setText("Плита на кухне");
        form.findViewById(R.id.save_button).performClick();

        // Saving an edit opens a fresh history. Once the results are passed back, the first
        // history must show the new name and not the old one.
        CounterValuesActivity saved = next(CounterValuesActivity.class);
        waitUntil(() -> visibleTexts(saved).contains("Плита на кухне"));
        saved.onBackPressed();
        finishTo(form, saved);
        finishTo(history, form);
        waitUntil(() -> visibleTexts(history).contains("Плита на кухне") && !visibleTexts(history).contains("Газовая плита"));
    }

    @Test
    public void editedMeterWithoutReadingsKeepsItsType() {
        // The gas meter's readings array is emptied in place, so the server holds meter 4 with no
        // readings.
        JsonArray none = readings(4);
        while (none.size() > 0) none.remove(0);
        NewCounterActivity form = editMeter(openHistory(counters(openCounters()), GAS), "Газовая плита");
        ((EditText) form.findViewById(R.id.counter_name)).setText("Плита на кухне");
        form.findViewById(R.id.save_button).performClick();
        waitUntil(() -> "Плита на кухне".equals(meter(4).get("name").getAsString()));
        // The saved meter keeps its type "Gas".
        assertEquals("Gas", meter(4).get("type").getAsString());
    }

    // ---- the state sign-in leaves, and the way to the meters

    static JsonObject resident() {
        // Finds the resident by phone in the server's residents array. The element itself is
        // returned, so changes made through it reach the server's data.
        for (JsonElement e : StandInServer.data().getAsJsonArray("residents")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals("+79990000001")) return e.getAsJsonObject();
        }
        throw new AssertionError("no resident");
    }

    /**
     * Opens main signed in with the default phone and token, through the two-argument openMain.
     */
    static MainActivity openMain() {
        return openMain("+79990000001", "tenant-token-ivanov");
    }

    /** Taps "more" when the bar is full, then the meters section. */
    static void selectCounters(MainActivity main) {
        View bar = main.findViewById(R.id.main_bottom_navigation);
        waitUntil(() -> bar.findViewWithTag(NavigationSections.COUNTERS) != null);
        View more = bar.findViewById(R.id.section_more);
        // The meters button sits behind "more" whenever that button is visible.
        if (more.getVisibility() == View.VISIBLE) more.performClick();
        bar.findViewWithTag(NavigationSections.COUNTERS).performClick();
        // Done once the main container holds a CountersFragment.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CountersFragment);
    }

    static MainActivity openCounters() {
        MainActivity main = openMain();
        selectCounters(main);
        // rows stays empty while the pager is hidden or its page is not laid out, so this waits
        // for a ready list.
        waitUntil(() -> !rows(counters(main)).isEmpty());
        return main;
    }

    static CountersFragment counters(MainActivity main) {
        // The cast fails if main_container holds another section's fragment.
        return (CountersFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static String no(String number) {
        // The number_sign resource, a space, then the number: the text a card's counter_number
        // shows, as the tests compare it.
        return RuntimeEnvironment.getApplication().getString(R.string.number_sign) + " " + number;
    }

    static ViewPager2 pager(CountersFragment counters) {
        return counters.requireView().findViewById(R.id.content);
    }

    /** The list of the tab shown, or null before it is laid out. */
    static RecyclerView shownList(CountersFragment counters) {
        ViewPager2 pager = pager(counters);
        // A hidden pager gives null. Otherwise ViewPager2's first child is its internal
        // RecyclerView, whose holder at the current item is the shown page, and that page's list
        // has the id list; before layout the holder is null as well.
        if (pager.getVisibility() != View.VISIBLE) return null;
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return page == null ? null : page.itemView.findViewById(R.id.list);
    }

    /** Each row of the shown tab, scrolled into view: a card's number or the empty row's title. */
    static List<String> rows(CountersFragment counters) {
        RecyclerView list = shownList(counters);
        List<String> rows = new ArrayList<>();
        // An unready list gives an empty result rather than failing.
        if (list == null || list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView number = row.findViewById(R.id.counter_number);
            // Cards are named by their number; other rows, such as the no-meters row, are named by
            // their first visible text.
            rows.add(number != null ? number.getText().toString() : firstText(row));
        }
        return rows;
    }

    static View card(CountersFragment counters, String number) {
        RecyclerView list = shownList(counters);
        // A missing list or no matching card gives null, and the match is on the whole prefixed
        // number.
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView text = row.findViewById(R.id.counter_number);
            if (text != null && text.getText().toString().equals(no(number))) return row;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // The one-element array lets the waiting lambda store the holder it finds.
        RecyclerView.ViewHolder[] holder = {list.findViewHolderForAdapterPosition(position)};
        if (holder[0] != null) return holder[0].itemView;
        // A row that is not attached yet is scrolled to, then awaited until its holder exists.
        list.scrollToPosition(position);
        waitUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** The texts of every row of a list, each scrolled into view. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collectTexts(row(list, i), texts);
        }
        return texts;
    }

    static String firstText(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The first non-empty visible text in depth-first order, or "" when there is none.
        return texts.isEmpty() ? "" : texts.get(0);
    }

    static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button are TextViews too, so their texts are collected as well; empty texts
        // are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row that shows this text. */
    static void clickText(View root, String text) {
        // Climbs from the view showing the text to the nearest ancestor with a click listener, the
        // row that handles the tap.
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        assertTrue("nothing to tap for " + text, view != null);
        view.performClick();
    }

    static View find(View view, String text) {
        // Searches depth-first and returns the first view whose whole text equals the given one;
        // partial matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment shown in the sliding panel (address picker or reading input), if any. */
    static Fragment panel(CountersFragment counters) {
        // The address picker and the reading input both load into sliding_parent of the fragment's
        // child manager.
        return counters.getChildFragmentManager().findFragmentById(R.id.sliding_parent);
    }

    static boolean panelShown(CountersFragment counters) {
        // Shown means EXPANDED; any other panel state counts as closed.
        return ((com.sothree.slidinguppanel.SlidingUpPanelLayout) counters.requireView().findViewById(R.id.sliding_layout))
                .getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    /** Taps the meter's "input" on the input tab; the reading panel's view. */
    static View openInput(CountersFragment counters, String number) {
        waitUntil(() -> card(counters, number) != null);
        card(counters, number).findViewById(R.id.input_meters).performClick();
        // The panel's view must contain counter_value, the slot group typeReading fills.
        waitUntil(() -> panel(counters) != null && panel(counters).getView() != null
                && panel(counters).requireView().findViewById(R.id.counter_value) != null);
        return panel(counters).requireView();
    }

    static CounterValuesActivity openHistory(CountersFragment counters, String number) {
        waitUntil(() -> card(counters, number) != null);
        card(counters, number).findViewById(R.id.more_values_button).performClick();
        return next(CounterValuesActivity.class);
    }

    /** Once its history shows the meter's name, opens the meter's edit form from the history's options. */
    static NewCounterActivity editMeter(CounterValuesActivity history, String name) {
        waitUntil(() -> visibleTexts(history).contains(name));
        history.findViewById(R.id.options_button).performClick();
        // The history's options dialog offers edit, which starts the form.
        dialogView(history.getSupportFragmentManager(), EditCounterDialog.class).findViewById(R.id.edit_button).performClick();
        return next(NewCounterActivity.class);
    }

        /** Types a reading digit by digit into the first row of a counter's slots. */
    static void typeReading(View counter, String value) {
        // Splits the reading on a literal dot, then left-pads the whole part and right-pads the
        // fraction with zeros to fit the slot counts, one digit per slot. With five whole and
        // three fraction slots, "135.25" becomes 00135 and 250, and "0" becomes all zeros. Digits
        // beyond the slots are dropped, so "123456" in five slots leaves 12345.
        ViewGroup floor = counter.findViewById(R.id.counter_value_floor_container);
        ViewGroup fraction = counter.findViewById(R.id.counter_value_fraction_container);
        String[] parts = value.split("\\.");
        StringBuilder whole = new StringBuilder(parts[0]);
        while (whole.length() < floor.getChildCount()) whole.insert(0, '0');
        StringBuilder part = new StringBuilder(parts.length > 1 ? parts[1] : "");
        while (part.length() < fraction.getChildCount()) part.append('0');
        for (int i = 0; i < floor.getChildCount(); i++) ((EditText) floor.getChildAt(i)).setText(String.valueOf(whole.charAt(i)));
        for (int i = 0; i < fraction.getChildCount(); i++) ((EditText) fraction.getChildAt(i)).setText(String.valueOf(part.charAt(i)));
    }

    static <T extends Fragment> View dialogView(FragmentManager fm, Class<T> type) {
        Fragment[] found = {null};
        waitUntil(() -> {
            // If several fragments of the type have views, the last one in the manager's list is
            // kept.
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].requireView();
    }

    /** As the platform does when an activity finishes: its result goes back to the one that started it. */
    static void finishTo(Activity starter, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity's own intent is given as the request intent, together with its
        // result code and result intent.
        shadowOf(starter).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        waitUntil(() -> true);
    }

    /** A meter on the server. */
    static JsonObject meter(long meterId) {
        for (JsonElement e : StandInServer.data().getAsJsonArray("meters")) {
            // Linear search by numeric id in the server's meters array. The element itself is
            // returned, and an unknown id fails the test.
            if (e.getAsJsonObject().get("id").getAsLong() == meterId) return e.getAsJsonObject();
        }
        throw new AssertionError("no meter " + meterId);
    }

    /** A meter's readings on the server, newest first. */
    static JsonArray readings(long meterId) {
        // The array itself is returned, so emptying it, as editedMeterWithoutReadingsKeepsItsType
        // does, changes the server's data.
        return meter(meterId).getAsJsonArray("readings");
    }
}
