/*
 * Robolectric tests drive the app's services screens while signed in as a resident, against
 * StandInServer data. Some tests change that data before the screens open, such as a resident's
 * addresses or the debtor threshold. Others read it afterwards, such as tickets and invoices, to
 * check what the app sent. Navigation is checked through started intents: a test takes the next
 * intent for the activity it expects and asserts its extras (service id, address, start source).
 * Where the next screen must act too, the test launches that screen from the intent itself. The
 * card tests share openCard and openCardIntent, which build the same intent for address 101.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.NewsTest.IVANOV;
import static ru.velrefen.NewsTest.IVANOV_TOKEN;
import static ru.velrefen.NewsTest.dialogView;
import static ru.velrefen.NewsTest.find;
import static ru.velrefen.NewsTest.http;
import static ru.velrefen.NewsTest.openSection;
import static ru.velrefen.NewsTest.row;
import static ru.velrefen.NewsTest.screen;
import static ru.velrefen.NewsTest.settle;
import static ru.velrefen.NewsTest.signedIn;
import static ru.velrefen.NewsTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.screens.services.list.CategoryActivity;
import ru.velrefen.screens.services.list.ServicesFragment;
import ru.velrefen.screens.services.list.ServicesSearchResultFragment;
import ru.velrefen.screens.services.search.ServiceSearchFragment;
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** The services catalogue per address, its search, and a service's card with its ways to order. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppRun {

    @Test
    public void catalogueOpensACategoryAndItsService() {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.SERVICES);
        RecyclerView services = screen(main, ServicesFragment.class).requireView().findViewById(R.id.services);
        // The first root category is open: its subcategories are listed.
        assertNotNull(row(services, "Водоснабжение"));
        // The root categories sit in a nested list (R.id.list) inside the outer list's row that
        // shows this name. Tapping the root of the same name there changes which subcategories the
        // outer list shows.
        RecyclerView roots = row(services, "Электрика").findViewById(R.id.list);
        row(roots, "Электрика").performClick();
        settle();
        row(services, "Электромонтаж").performClick();

        // Under Robolectric a tap only records the started intent, so the test launches
        // CategoryActivity from that intent itself, then waits for its list to fill.
        CategoryActivity category = launch(CategoryActivity.class, nextIntent(CategoryActivity.class));
        RecyclerView list = category.findViewById(R.id.services);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, "Замена розетки").performClick();
        Intent card = nextIntent(ServiceInfoActivity.class);
        // Service 211 and item 101 are ids from the server's data; the address travels to the card
        // as a parcelled ConfigurationItem.
        assertEquals(211, card.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
        assertEquals(101, ((ConfigurationItem) card.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS")).getId());
    }

    @Test
    public void anotherAddressShowsTheServicesOfItsHouse() {
        // Gives the resident two configuration items, 101 and 201, in the server data before the
        // app signs in.
        ivanovLivesAt(101, 201);
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.SERVICES);
        ServicesFragment fragment = screen(main, ServicesFragment.class);
        RecyclerView services = fragment.requireView().findViewById(R.id.services);
        assertNotNull(row(services, "Водоснабжение"));
        // "Отопление" is checked absent under the first address and present after switching, so
        // the list must follow the chosen address.
        assertFalse(listed(services, "Отопление"));

        row(services, "кв. 12").performClick();
        settle();
        // The address picker is a dialog whose list id comes from the nvs library's R, not the
        // app's.
        RecyclerView addresses = (RecyclerView) dialogView(main, ru.velrefen.nvs.android.R.id.list);
        row(addresses, "ул. Лесная, д. 8, корп. 2, кв. 1").performClick();
        // The services reload after the address changes, so the test polls until the new house's
        // category appears instead of checking at once.
        waitUntil(() -> listed(services, "Отопление"));
        assertNotNull(row(services, "Отопление"));
    }

    @Test
    public void searchFindsServicesAndCategories() {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.SERVICES);
        screen(main, ServicesFragment.class);
        // Lets the fragment finish loading before its search menu item is clicked on the
        // activity's shadow.
        settle();
        shadowOf(main).clickMenuItem(R.id.search);
        ServiceSearchFragment search = screen(main, ServiceSearchFragment.class);
        RecyclerView results = search.requireView().findViewById(R.id.search_result_list);
        SearchView query = search.requireView().findViewById(R.id.search_view);
        // Waits for both conditions, an enabled query field and a non-empty result list, before
        // typing anything.
        waitUntil(() -> query.isEnabled() && results.getAdapter().getItemCount() > 0);

        // With submit set to false the text is only typed, not submitted, so the results follow
        // the typed query.
        query.setQuery("замен", false);
        waitUntil(() -> find(results, "Замена розетки") != null);
        assertNotNull(row(results, "Замена смесителя"));
        row(results, "Замена розетки").performClick();
        Intent card = nextIntent(ServiceInfoActivity.class);
        assertEquals(211, card.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
        // A card opened from search carries SOURCE_SEARCH; openCardIntent uses
        // SOURCE_SERVICES_LIST for the catalogue path.
        assertEquals("SOURCE_SEARCH", card.getStringExtra("startSource"));

        // A found category opens with its services.
        query.setQuery("водоснаб", false);
        // Also waits for the previous query's match to disappear, so the row tapped next comes
        // from the new query's results and not from stale ones.
        waitUntil(() -> find(results, "Замена розетки") == null && find(results, "Водоснабжение") != null);
        row(results, "Водоснабжение").performClick();
        // A found category opens inside the main activity as ServicesSearchResultFragment rather
        // than as a new activity.
        ServicesSearchResultFragment category = screen(main, ServicesSearchResultFragment.class);
        RecyclerView list = category.requireView().findViewById(R.id.services);
        waitUntil(() -> find(list, "Установка счётчика воды") != null);
    }

    @Test
    public void residentWithOneAddressSearchesToo() {
        // Signs in as a different resident with its own token; the rest repeats the search flow
        // without waiting on the results list.
        MainActivity main = signedIn("+79990000003", "tenant-token-smirnov");
        openSection(main, NavigationSections.SERVICES);
        screen(main, ServicesFragment.class);
        settle();
        shadowOf(main).clickMenuItem(R.id.search);
        ServiceSearchFragment search = screen(main, ServiceSearchFragment.class);
        SearchView query = search.requireView().findViewById(R.id.search_view);
        settle();
        query.setQuery("розетк", false);
        assertNotNull(row(search.requireView().findViewById(R.id.search_result_list), "Замена розетки"));
    }

    @Test
    public void popularServicesOnTheDashboardOpenTheirCard() {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        RecyclerView dashboard = main.findViewById(R.id.recycler_view);
        tap(row(dashboard, "Установка счётчика воды"), "Установка счётчика воды");
        Intent card = nextIntent(ServiceInfoActivity.class);
        // 112 is the id of "Установка счётчика воды" in the server data; the dashboard row opens
        // its card the same way the catalogue does.
        assertEquals(112, card.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
    }

    @Test
    public void serviceCardOrdersAtTheChosenTime() throws Exception {
        ServiceInfoActivity card = openCard(111);
        assertEquals("Замена смесителя", ((TextView) card.findViewById(R.id.service_name)).getText().toString());
        WebView description = card.findViewById(R.id.service_description);
        // The description reaches the WebView as HTML data with a base URL, which the shadow keeps
        // as the last such load.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Смеситель жильца"));
        RecyclerView images = card.findViewById(R.id.several_images_scroller);
        assertEquals(2, images.getAdapter().getItemCount());

        // The contract offer opens in the browser; the test plays it.
        card.findViewById(R.id.contract_offer_text).performClick();
        // The offer goes to a browser, not an app activity, so it is read from the application's
        // started-activity queue rather than through nextIntent.
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        // The offer URL is fetched through http, and the body must begin with the PDF file header.
        assertTrue(http(offer.getData().toString()).startsWith("%PDF-"));

        // One tap on plus takes the count from 1 to 2, which the created ticket must carry as
        // serviceProductCount.
        card.findViewById(R.id.counter_plus).performClick();
        View calendar = card.findViewById(R.id.calendarLayout);
        assertEquals("10:00-12:00", ((TextView) calendar.findViewById(R.id.time)).getText().toString());
        calendar.findViewById(R.id.btnSelectTime).performClick();
        Intent pick = nextIntent(TimeSlotPickerActivity.class);
        TimeSlotPickerActivity picker = launch(TimeSlotPickerActivity.class, pick);
        row(picker.findViewById(R.id.time_picker_recycler_view), "15:00-17:00").findViewById(R.id.tvTime).performClick();
        // Robolectric does not pass results between activities, so the picker's result intent is
        // delivered to the card by hand under the original request intent.
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("15:00-17:00", ((TextView) calendar.findViewById(R.id.time)).getText().toString());

        card.findViewById(R.id.create_request_button).performClick();
        // Ordering is confirmed from the server side by polling its tickets for service 111.
        JsonObject ticket = waitForTicket(111);
        assertEquals(2, ticket.get("serviceProductCount").getAsInt());
        settle();
        // The dialog shown after ordering opens the main screen at the new ticket, whose id must
        // match the ticket the server stored.
        dialogView(card, R.id.requestButton).performClick();
        Intent request = nextIntent(MainActivity.class);
        assertEquals(ticket.get("id").getAsLong(), request.getLongExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1));
    }

    @Test
    public void typedCountIsKeptWithinTheServicesLimits() {
        ServiceInfoActivity card = openCard(111);
        card.findViewById(R.id.counter_text).performClick();
        EditText count = card.findViewById(R.id.counter_edit_text);
        count.setText("9");
        // Finishing the edit with Done applies the typed 9; the ticket then shows 5, so the count
        // is cut to the service's upper limit.
        count.onEditorAction(EditorInfo.IME_ACTION_DONE);
        card.findViewById(R.id.create_request_button).performClick();
        assertEquals(5, waitForTicket(111).get("serviceProductCount").getAsInt());
    }

    @Test
    public void fastPaymentOpensThePaymentPanel() {
        ServiceInfoActivity card = openCard(211);
        card.findViewById(R.id.create_request_button).performClick();
        Intent payment = nextIntent(PaymentInvoiceWidgetActivity.class);
        JsonObject invoice = null;
        // Looks up the invoice the server created for the 800 sum; if none matches, the assertion
        // message prints the payment intent's extras.
        for (JsonElement e : StandInServer.data().getAsJsonArray("invoices")) {
            if (e.getAsJsonObject().get("sum").getAsDouble() == 800) invoice = e.getAsJsonObject();
        }
        assertNotNull(payment.getExtras().toString(), invoice);
    }

    @Test
    public void debtorCannotOrderAServiceBlockedForDebtors() {
        // Sets the debtor threshold to 1000 before the card opens, so the card shows the debt
        // block and disables ordering for service 211.
        StandInServer.data().getAsJsonObject("paymentGateway").addProperty("debtorThreshold", 1000);
        ServiceInfoActivity card = openCard(211);
        assertEquals(View.VISIBLE, card.findViewById(R.id.debtInfo).getVisibility());
        assertFalse(card.findViewById(R.id.create_request_button).isEnabled());
        card.findViewById(R.id.payDebt).performClick();
        Intent bills = nextIntent(MainActivity.class);
        // The pay-debt link opens the main screen at the bills section, passed as the
        // NavigationSections ordinal.
        assertEquals(NavigationSections.BILLS.ordinal(), bills.getIntExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", -1));
    }

    @Test
    public void orderingFromTheCardOpensTheRequestFormOrTheGatePass() {
        ServiceInfoActivity card = openCard(112);
        card.findViewById(R.id.create_request_button).performClick();
        // Service 112 leads to NewRequestToolbarActivity, and service 504 leads to
        // NewKppRequestActivity, which also receives address 101.
        assertEquals(112, nextIntent(NewRequestToolbarActivity.class).getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));

        ServiceInfoActivity pass = openCard(504);
        pass.findViewById(R.id.create_request_button).performClick();
        Intent form = nextIntent(NewKppRequestActivity.class);
        assertEquals(504, form.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
        assertEquals(101, ((ConfigurationItem) form.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS")).getId());
    }

    @Test
    public void serviceWithoutDescriptionGoesStraightToTheRequestForm() {
        // openCardIntent launches the card itself for 121, so the form intent is already queued
        // here.
        openCardIntent(121);
        Intent form = nextIntent(NewRequestToolbarActivity.class);
        assertEquals(121, form.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
    }

    // ---- helpers

    /** Ivanov's addresses are these configuration items. */
    static void ivanovLivesAt(long... itemIds) {
        // Replaces the itemIds of the resident with id 1 with exactly the given ids; other
        // residents are untouched. For example, (101, 201) gives [101, 201].
        JsonArray ids = new JsonArray();
        for (long id : itemIds) ids.add(id);
        for (JsonElement r : StandInServer.data().getAsJsonArray("residents")) {
            if (r.getAsJsonObject().get("id").getAsLong() == 1) r.getAsJsonObject().add("itemIds", ids);
        }
    }

    /** The card of a service, opened as the catalogue opens it for Ivanov's first address. */
    static ServiceInfoActivity openCard(long serviceId) {
        ServiceInfoActivity card = launch(ServiceInfoActivity.class, openCardIntent(serviceId));
        // A visible service_info_container marks the card as filled; settle then lets the
        // remaining queued work run before the test taps.
        waitUntil(() -> card.findViewById(R.id.service_info_container).getVisibility() == View.VISIBLE);
        settle();
        return card;
    }

    static Intent openCardIntent(long serviceId) {
        // Signing in first gives the card a session; the address extra is item 101's JSON mapped
        // by Gson into ConfigurationItem, and it is null if the data lacks item 101.
        signedIn(IVANOV, IVANOV_TOKEN);
        JsonObject item = null;
        for (JsonElement e : StandInServer.data().getAsJsonArray("configurationItems")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 101) item = e.getAsJsonObject();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra("startSource", "SOURCE_SERVICES_LIST")
                .putExtra("NewRequestActivity.EXTRA_SERVICE_ID", serviceId)
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", new Gson().fromJson(item, ConfigurationItem.class));
        // Only service 121 is launched here: its test never calls openCard and only expects the
        // request-form intent the card starts.
        if (serviceId == 121) {
            launch(ServiceInfoActivity.class, intent);
        }
        return intent;
    }

    /** The list holds a service or category of this name. */
    static boolean listed(RecyclerView list, String name) {
        for (Object item : NewsTest.items(list)) {
            // Only Service objects can match, so categories must also be Service models to be
            // found; other row types never match, even with the same text.
            if (item instanceof ru.velrefen.repository.models.Service && name.equals(((ru.velrefen.repository.models.Service) item).getName())) return true;
        }
        return false;
    }

    static JsonObject waitForTicket(long serviceId) {
        // A one-element array lets the lambda store the match, because locals captured by a lambda
        // must be effectively final.
        JsonObject[] found = {null};
        waitUntil(() -> {
            for (JsonElement e : StandInServer.data().getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                // A ticket matches by a nested service.id or by a flat serviceId; if several
                // match, the last one in the list is returned.
                if (t.has("service") && t.getAsJsonObject("service").has("id")
                        && t.getAsJsonObject("service").get("id").getAsLong() == serviceId) found[0] = t;
                if (t.has("serviceId") && t.get("serviceId").getAsLong() == serviceId) found[0] = t;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
