package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.repository.models.AddTransportButton;
import ru.velrefen.repository.models.AddVisitorButton;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.image_picker.FilePickerActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_transport.NewKppTransportActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_transport.NewKppTransportDetailsActivity;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.NewKppUserActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.requests.new_request.view_holders.DateTimeItem;
import ru.velrefen.screens.time_picker.TimeSlotPickerActivity;
import ru.velrefen.dialogs.RequestSuccessDialog;
import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.fragments.SetRequestReviewFragment;
import ru.velrefen.helpers.FilesHelper;
import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.image_picker.ImagePickerActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.list.ActualRequestsListFragment;
import ru.velrefen.screens.requests.list.ArchivedRequestsListFragment;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.screens.requests.search.RequestsSearchFragment;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.standin.Store;
import ru.velrefen.widgets.NavigationSections;

/** Requests: the lists, search, a request's details, rating, revision and chat, from the requests section. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestsTest extends AppRun {

    // ---- jobs

    @Test
    public void myRequestsTabsPagingRefreshAndNewRequestButton() throws Exception {
        MainActivity main = openRequests();
        RecyclerView actual = list(main, ActualRequestsListFragment.class);
        // The list fills asynchronously, so the count is polled; ten or more rows means the first
        // page has arrived before row 0 is read, and the newest actual request, №1012, heads it.
        waitUntil(() -> actual.getAdapter().getItemCount() >= 10);
        assertEquals("№1012", text(row(actual, 0), R.id.request_id));

        // the closed tab is marked: one closed request has news
        TabLayout tabs = main.getTabLayout();
        // The badge on tab 1 (the closed requests) comes from a later load, so it is polled. It
        // must exist and be visible because one closed request carries news.
        waitUntil(() -> tabs.getTabAt(1).getBadge() != null && tabs.getTabAt(1).getBadge().isVisible());
        // The actual tab may have no badge object at all, so a null badge counts as unmarked just
        // like a hidden one.
        assertTrue(tabs.getTabAt(0).getBadge() == null || !tabs.getTabAt(0).getBadge().isVisible());

        // the second page follows at the end of the list
        actual.scrollToPosition(actual.getAdapter().getItemCount() - 1);
        // Scrolling to the last row makes the list fetch the next page. Twelve rows in total means
        // two more arrived, with №1001 last.
        waitUntil(() -> actual.getAdapter().getItemCount() == 12);
        assertEquals("№1001", text(row(actual, 11), R.id.request_id));

        // pull to refresh shows a request made meanwhile
        JsonObject made = StandInServer.data().getAsJsonArray("tickets").get(0).getAsJsonObject().deepCopy();
        // A copy of an existing ticket gets a new id and a creation time far ahead, and the test
        // expects it at the top after the refresh.
        made.addProperty("id", 1030);
        made.addProperty("ctime", "2030-01-01T10:00:00");
        // Only the server's data changes here, so the app can show the copy only by fetching the
        // list again.
        StandInServer.data().getAsJsonArray("tickets").add(made);
        // Scrolling back to the first row matters: SwipeRefreshLayout starts a refresh only when
        // its child cannot scroll further up.
        row(actual, 0);
        pull(main.findViewById(R.id.swipe_refresh_layout));
        waitUntil(() -> text(row(actual, 0), R.id.request_id).equals("№1030"));

        // the archived tab lists the closed ones and loses its mark once shown
        tabs.getTabAt(1).select();
        RecyclerView archived = list(main, ArchivedRequestsListFragment.class);
        waitUntil(() -> archived.getAdapter().getItemCount() == 3);
        // The expected order is the one the app shows, not a numeric sort of the ids.
        assertEquals("[№1014, №1013, №1015]", requestIds(archived).toString());
        // Once the archived tab has been shown, its badge is gone or hidden.
        assertTrue(tabs.getTabAt(1).getBadge() == null || !tabs.getTabAt(1).getBadge().isVisible());

        // the button for a new request opens the common-questions service
        View fab = ((View) archived.getParent().getParent()).findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // getNextStartedActivity returns the intent the click started without running that screen,
        // so only its target and extras are checked.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("common_questions", started.getStringExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME"));
    }

    /**
     * Search opens from the toolbar menu, takes a typed query and opens the single matching
     * request.
     */
    @Test
    public void searchFindsRequestAndOpensIt() {
        MainActivity main = openRequests();
        shadowOf(main).clickMenuItem(R.id.search);
        waitUntil(() -> screen(main) instanceof RequestsSearchFragment);
        SearchView search = main.findViewById(R.id.search_view);
        // The query is set but not submitted (false), so results must come from the typed text
        // alone.
        search.setQuery("смеситель", false);
        RecyclerView results = main.findViewById(R.id.search_result_list);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        waitUntil(() -> screen(main) instanceof RequestTabsFragment);
        // The title is the request string resource followed by " #" and the id, so the test builds
        // it from the same resource.
        assertEquals(getString(R.string.request) + " #1012", main.getSupportActionBar().getTitle().toString());
    }


    /**
     * The details of request №1012: every expected value appears, the number copies to the
     * clipboard, the photo downloads and the invoices open.
     */
    @Test
    public void requestDetailsPhotoInvoicesAndCopiedNumber() throws Exception {
        MainActivity main = openRequests();
        RecyclerView info = openRequest(main, list(main, ActualRequestsListFragment.class), 0);
        // texts joins every row's visible text, so each expected value can be found wherever its
        // row puts it.
        String texts = texts(info);
        for (String shown : new String[]{"Заявка №1012", "Вызов сантехника", "В работе", "г. Москва, ул. Садовая, д. 5, кв. 12",
                "Течёт смеситель на кухне", "12 июня 09:00-11:00", "Тип прибора Смеситель", "Удобная дата 12.06.2024", "Согласен на доступ в квартиру да",
                "Иванова Анна +79990000011", "2 товара на сумму 1000 ₽", "Капает из-под крана, под мойкой лужа", "1000.00"}) {
            // The failure message carries all the shown text, so a missing value can be compared
            // with what was actually drawn.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        // the number is copied with a short notice
        rowWith(info, R.id.text_request_number).findViewById(R.id.text_request_number).performClick();
        // The copy is checked on the system clipboard, where the click put the bare number without
        // the "№" sign.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_request_number_alert).getVisibility());

        // the photo is fetched and opened
        RecyclerView photos = rowWith(info, R.id.images_scroller).findViewById(R.id.images_scroller);
        row(photos, 0).performClick();
        // next returns the AttachmentActivity the photo click started, so its intent's file path
        // can be read.
        AttachmentActivity photo = next(AttachmentActivity.class);
        byte[] shown = Files.readAllBytes(new File(photo.getIntent().getStringExtra(AttachmentActivity.ARG_FILE_PATH)).toPath());
        // The downloaded bytes are Base64-encoded and compared with file p1's stored Base64 data,
        // which shows the file reached disk unchanged.
        assertEquals(StandInServer.data().getAsJsonObject("files").getAsJsonObject("p1").get("data").getAsString(),
                Base64.getEncoder().encodeToString(shown));

        // the request's invoices
        rowWith(info, R.id.request_payment).findViewById(R.id.request_payment).performClick();
        waitUntil(() -> screen(main) instanceof RequestInvoicesFragment);
        // The invoices screen loads after it appears, so the test waits for the amount among the
        // visible texts.
        waitUntil(() -> visibleTexts(main).contains("1000"));
    }

    /**
     * Rates the first closed request, then reopens it and changes the rating; each step is checked
     * on the server's copy of ticket 1014.
     */
    @Test
    public void rateClosedRequestThenChangeTheRating() {
        MainActivity main = openRequests();
        // Tab 1 holds the closed requests, whose first row is 1014 in the order asserted in the
        // first test.
        main.getTabLayout().getTabAt(1).select();
        RecyclerView info = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        rowWith(info, R.id.set_rating).findViewById(R.id.set_rating).performClick();
        review(main, 4, "Спасибо, быстро");
        // The ticket is read again from the server data, so the rating sent by the app is what
        // gets checked.
        JsonObject ticket = ticket(1014);
        assertEquals(4, ticket.getAsJsonObject("rateInfo").get("value").getAsInt());
        assertEquals("Спасибо, быстро", ticket.getAsJsonObject("rateInfo").get("comment").getAsString());

        // shown on the request, and changed from there
        RecyclerView again = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        // The row holding the edit button also holds the shown stars and comment, so all three are
        // read from one row.
        View controls = rowWith(again, R.id.edit_comment);
        // A delta of zero demands exactly four stars, as sent.
        assertEquals(4f, ((RatingBar) controls.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals("Спасибо, быстро", text(controls, R.id.rating_comment));
        controls.findViewById(R.id.edit_comment).performClick();
        // With a null comment, review leaves the comment field as the screen fills it and changes
        // only the stars.
        review(main, 5, null);
        assertEquals(5, ticket(1014).getAsJsonObject("rateInfo").get("value").getAsInt());
    }

    /**
     * Sends closed request 1014 back for revision; the new request carries 1014 as its parent.
     */
    @Test
    public void sendBackForRevisionCarriesTheParent() {
        MainActivity main = openRequests();
        main.getTabLayout().getTabAt(1).select();
        RecyclerView info = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        View revision = rowWith(info, R.id.send_back_for_revision_container).findViewById(R.id.send_back_for_revision_container);
        assertEquals(View.VISIBLE, revision.getVisibility());
        revision.performClick();
        // The revision control starts a NewRequestActivity, which next runs so its form can be
        // filled and sent.
        NewRequestActivity screen = next(NewRequestActivity.class);
        waitUntil(() -> screen.findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);
        // The controller's request already holds the parent id 1014 before anything is sent.
        assertEquals(Integer.valueOf(1014), screen.controller.getRequest().getParentRequestId());
        screen.findViewById(R.id.send_request_button).performClick();
        // Sending adds one ticket to the server's array, and the test expects 17 in all.
        waitUntil(() -> StandInServer.data().getAsJsonArray("tickets").size() == 17);
        JsonObject made = ticket(1021);
        // The new request is checked for service 121 and item 101, the flat the form helper also
        // picks.
        assertEquals(121, made.getAsJsonObject("service").get("id").getAsInt());
        assertEquals(101, made.get("itemId").getAsInt());
    }

    /**
     * The chat of request №1012: a first page with date rows, an earlier page loaded on demand, a
     * sent text, a sent photo and the photo opened.
     */
    @Test
    public void chatPagesWithDateRowsSendsTextAndPhotoOpensAttachment() throws Exception {
        MainActivity main = openRequests();
        openRequest(main, list(main, ActualRequestsListFragment.class), 0);
        // With the request open, the main screen's tab layout shows the request's tabs, and tab 1
        // is its chat.
        main.getTabLayout().getTabAt(1).select();
        RecyclerView chat = chatList(main);
        // Thirteen items: the "Ещё" (more) row on top, then date rows and messages of the latest
        // page.
        waitUntil(() -> chat.getAdapter().getItemCount() == 13);
        java.util.List<String> page = rows(chat);
        // Position 0 is the row that loads older messages, and position 1 is the first date
        // separator.
        assertEquals("Ещё", page.get(0));
        assertEquals("10.06.2024", page.get(1));
        assertTrue(page.get(2), page.get(2).startsWith("Когда придёт мастер?"));
        assertTrue(page.get(3), page.get(3).startsWith("Диспетчер Сидорова Мастер будет завтра"));
        // The messages of a new day start under their own date row, here at position 5.
        assertEquals("11.06.2024", page.get(5));
        assertTrue(page.get(12), page.get(12).startsWith("Получил, спасибо"));

        // the earlier page comes in above
        rowWith(chat, R.id.more).findViewById(R.id.more).performClick();
        // Rows still being bound can come out with no visible text, so the wait also requires that
        // no row is empty.
        waitUntil(() -> chat.getAdapter().getItemCount() > 13 && !rows(chat).contains(""));
        java.util.List<String> rows = rows(chat);
        // The earliest message now sits at position 2, still under the 10.06.2024 row at position
        // 1, above the messages that were there before.
        assertTrue(rows.get(2), rows.get(2).startsWith("Здравствуйте, течёт смеситель на кухне"));
        assertEquals("10.06.2024", rows.get(1));

        // a text
        View chatView = chat.getRootView();
        ((TextView) chatView.findViewById(R.id.comment_text)).setText("Спасибо!");
        chatView.findViewById(R.id.send_comment_button).performClick();
        // The server's count of comments on ticket 1012 goes from twelve to thirteen once the text
        // is sent.
        waitUntil(() -> ticketComments(1012) == 13);
        // The list must also end with the sent text, so the screen shows what the server stored.
        waitUntil(() -> lastComment(chat) != null && "Спасибо!".equals(lastComment(chat).getMessage()));
        NewsTest.eachCommentOnce(chat);

        // a photo picked the way the image picker returns it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chatView.findViewById(R.id.add_attachment_button).performClick();
        // The picker is not run: only its intent is taken, and its result is handed back just
        // below.
        Intent picker = nextIntent(ImagePickerActivity.class);
        // The result carries the picked files as a list of Uris under "photo_path_list", the key
        // the app's pickers use.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("photo_path_list", new ArrayList<>(java.util.List.of(picture("leak.png")))));
        // A picked photo shows the preview line above the input before anything is sent.
        assertEquals(View.VISIBLE, chatView.findViewById(R.id.photos_line_parent).getVisibility());
        chatView.findViewById(R.id.send_comment_button).performClick();
        // The fourteenth comment on ticket 1012 carries exactly one file, and the next line checks
        // it is marked as an image.
        waitUntil(() -> ticketComments(1012) == 14 && newestComment(1012).getAsJsonArray("files").size() == 1);
        assertTrue(newestComment(1012).getAsJsonArray("files").get(0).getAsJsonObject().get("image").getAsBoolean());

        // the attachment opens
        waitUntil(() -> lastComment(chat) != null && lastComment(chat).getFiles() != null && lastComment(chat).getFiles().size() == 1);
        // Loads started by the new comment settle before its row is used.
        NewsTest.settle();
        // the permission request of the picker step is no screen of the app
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // The loop only empties the queue of started intents, so the next call sees the
            // attachment screen and not something started earlier.
            continue;
        }
        // The last row is the comment just sent, and its first image opens the attachment screen.
        row(lastRow(chat).findViewById(R.id.images_scroller), 0).performClick();
        AttachmentActivity opened = next(AttachmentActivity.class);
        assertTrue(new File(opened.getIntent().getStringExtra(AttachmentActivity.ARG_FILE_PATH)).length() > 0);
    }


    /**
     * A new request for service 501 with each kind of field, photos, a document, a contact, a
     * count and a time slot, checked field by field on the sent ticket.
     */
    @Test
    public void newRequestWithEachKindOfFieldPhotosFileContactCountAndSlot() throws Exception {
        NewRequestToolbarActivity form = form(NewRequestToolbarActivity.class, 501);
        waitUntil(() -> form.findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);
        RecyclerView list = form.findViewById(R.id.request_info_list);
        // The date-and-time item shows up once the slot part of the form has loaded.
        waitUntil(() -> NewsTest.count(list, DateTimeItem.class) == 1);

        // the form's own check of the required fields
        form.findViewById(R.id.send_request_button).performClick();
        NewsTest.settle();
        // Sending an empty form raises a dialog with the required-fields message, and the send
        // stops there.
        assertTrue(dialogTexts(form), dialogTexts(form).contains(getString(R.string.required_fields_error)));

        ((TextView) field(list, "Описание неисправности").findViewById(R.id.dynamic_edit_text)).setText("Течёт унитаз");
        ((TextView) field(list, "Этаж").findViewById(R.id.dynamic_edit_text)).setText("4");
        // The option tagged "Унитаз" is chosen by a down-and-up touch, not a click.
        touch(field(list, "Тип прибора").findViewWithTag("Унитаз"));
        field(list, "Удобная дата").findViewById(R.id.dynamic_edit_text).performClick();
        // DatePicker months count from 0, so month 0 is January, sent as 2030-01-15.
        pickDate(2030, 0, 15);
        field(list, "Удобное время").findViewById(R.id.dynamic_edit_text).performClick();
        pickTime(10, 30);
        // This field takes a date dialog and then a time dialog, which together give
        // 2030-01-14T08:05.
        field(list, "Когда заметили").findViewById(R.id.dynamic_edit_text).performClick();
        pickDate(2030, 0, 14);
        pickTime(8, 5);
        field(list, "Согласен на доступ в квартиру").findViewById(R.id.dynamic_check_box_field).performClick();

        // another time of the offered day, from the time slot picker
        rowOf(list, DateTimeItem.class::isInstance).findViewById(R.id.btnSelectTime).performClick();
        // The slot picker's intent is taken and launched for real, so its list of slots can be
        // used.
        Intent pickTime = nextIntent(TimeSlotPickerActivity.class);
        TimeSlotPickerActivity picker = launch(TimeSlotPickerActivity.class, pickTime);
        NewsTest.row(picker.findViewById(R.id.time_picker_recycler_view), "14:00-16:00").findViewById(R.id.tvTime).performClick();
        // The slot the picker returns goes back to the form under the same intent it was started
        // with, as the system would deliver it.
        shadowOf(form).receiveResult(pickTime, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the field's photo, the request's photo and a document, each through its picker
        field(list, "Фото прибора").findViewById(R.id.add_photo_button).performClick();
        // The field's photo button first asks for permission. Granting it lets the form go on to
        // start its picker.
        grantAsked(form);
        pick(form, ImagePickerActivity.class, picture("meter.png"));
        // The request's own photo row is the attached-files item whose photo flag is set.
        rowOf(list, i -> i instanceof AttachedFilesList && ((AttachedFilesList) i).getFlagPhoto()).findViewById(R.id.photo).performClick();
        pick(form, ImagePickerActivity.class, picture("leak.png"));
        // The attached-files item without the photo flag is the documents row, so it opens the
        // file picker.
        rowOf(list, i -> i instanceof AttachedFilesList && !((AttachedFilesList) i).getFlagPhoto()).findViewById(R.id.photo).performClick();
        pick(form, FilePickerActivity.class, document("act.pdf"));

        View contact = rowOf(list, ContactPersonField.class::isInstance);
        // This button turns on a separate contact person, whose name and phone are typed next.
        contact.findViewById(R.id.set_contact_person).performClick();
        ((TextView) contact.findViewById(R.id.request_contact_person_name)).setText("Петрова Мария");
        ((TextView) contact.findViewById(R.id.request_contact_person_phone)).setText("+79990000022");
        // A single press; the sent count is expected to be 2.
        form.findViewById(R.id.counter_plus).performClick();

        form.findViewById(R.id.send_request_button).performClick();
        waitUntil(() -> ticket(1021) != null);
        JsonObject made = ticket(1021);
        // Maps each sent dynamic field's name to its value; a field sent without a "value" key
        // maps to null.
        java.util.Map<String, String> values = new java.util.HashMap<>();
        for (com.google.gson.JsonElement f : made.getAsJsonArray("dynamicFields")) {
            JsonObject field = f.getAsJsonObject();
            values.put(field.getAsJsonObject("dynamicField").get("name").getAsString(), field.has("value") ? field.get("value").getAsString() : null);
        }
        assertEquals("Течёт унитаз", values.get("Описание неисправности"));
        assertEquals("4", values.get("Этаж"));
        assertEquals("Унитаз", values.get("Тип прибора"));
        // The dates are checked by prefix or substring, so any time part or zone the app adds does
        // not matter.
        assertTrue(values.toString(), values.get("Удобная дата").startsWith("2030-01-15"));
        assertTrue(values.toString(), values.get("Удобное время").contains("10:30"));
        assertTrue(values.toString(), values.get("Когда заметили").startsWith("2030-01-14T08:05"));
        assertEquals("true", values.get("Согласен на доступ в квартиру"));
        // The field's photo is only checked as a value being present in that field.
        assertNotNull(values.toString(), values.get("Фото прибора"));
        // One file in the request's files, the request's own photo.
        assertEquals(1, made.getAsJsonArray("files").size());
        // The document goes into textFiles, named with its .pdf ending.
        assertTrue(made.getAsJsonArray("textFiles").get(0).getAsJsonObject().get("name").getAsString().endsWith(".pdf"));
        assertEquals("Петрова Мария", made.get("contactPersonName").getAsString());
        assertEquals(2, made.get("serviceProductCount").getAsInt());
        // The slot picked earlier is sent as the reservation's start, "14:00".
        assertEquals("14:00", made.getAsJsonObject("slotReservationForm").get("from").getAsString());

        // the success dialog opens the new request
        NewsTest.dialog(form, RequestSuccessDialog.class);
        // The success dialog's button opens the main screen on the new request.
        NewsTest.dialogView(form, R.id.requestButton).performClick();
        Intent open = nextIntent(MainActivity.class);
        // The id to open is read as a long; -1 would mean the extra is missing.
        assertEquals(1021, open.getLongExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1));
    }

    /**
     * A gate pass for service 503: another flat, several days, a visitor and a car, each edited
     * once, then checked on the sent ticket and at the top of the requests list.
     */
    @Test
    public void gatePassForAVisitorAndACarIsSentAndListed() throws Exception {
        NewKppRequestActivity form = form(NewKppRequestActivity.class, 503);
        RecyclerView list = form.findViewById(R.id.request_info_list);
        // Both the add-visitor button and the address selector must be in the list before any
        // input.
        waitUntil(() -> NewsTest.count(list, AddVisitorButton.class) == 1 && NewsTest.count(list, AddressSelector.class) == 1);

        // the other flat, from the drop-down
        rowOf(list, AddressSelector.class::isInstance).findViewById(R.id.drop_down_button).performClick();
        NewsTest.settle();
        // The drop-down opens a dialog with a list, and the row "кв. 16" is tapped by its text.
        NewsTest.tap(NewsTest.row((RecyclerView) NewsTest.dialogView(form, R.id.list), "кв. 16"), "кв. 16");

        // a pass for several days
        View dates = rowOf(list, NewKppRequestModel.class::isInstance);
        ((android.widget.CompoundButton) dates.findViewById(R.id.multi_using_switch_button)).setChecked(true);
        // The dates count from today: tomorrow to two days later, so they stay in the future
        // whenever the test runs.
        java.time.LocalDate from = java.time.LocalDate.now().plusDays(1);
        java.time.LocalDate to = from.plusDays(2);
        input(rowOf(list, NewKppRequestModel.class::isInstance), R.id.from_layout).performClick();
        // LocalDate months run 1 to 12 and DatePicker months 0 to 11, hence the minus one.
        pickDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        input(rowOf(list, NewKppRequestModel.class::isInstance), R.id.to_layout).performClick();
        pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        ((TextView) field(list, "Цель визита").findViewById(R.id.dynamic_edit_text)).setText("День рождения");

        // a visitor, added and then corrected
        rowOf(list, AddVisitorButton.class::isInstance).findViewById(R.id.text).performClick();
        // A first visitor entry typed in one pass, with no recreation.
        visitor(form, "Петров Олег", false);
        // Clicking the visitor's row opens it again for editing.
        rowOf(list, Visitor.class::isInstance).performClick();
        // This time the screen is recreated after typing, so the sent name shows the corrected,
        // typed value survives recreation.
        visitor(form, "Петров Олег Игоревич", true);

        // a car: its details come from the server by number; then the driver is changed
        rowOf(list, AddTransportButton.class::isInstance).findViewById(R.id.text).performClick();
        // A car entered by its number; the details screen is filled from the server before the
        // driver is typed.
        car(form, "А123ВС77", "Сидоров Пётр");
        rowOf(list, Transport.class::isInstance).performClick();
        // A null number leaves the number as it is and changes only the driver.
        car(form, null, "Сидоров Павел");

        form.findViewById(R.id.send_request_button).performClick();
        waitUntil(() -> ticket(1021) != null);
        JsonObject pass = ticket(1021);
        assertEquals(104, pass.get("itemId").getAsInt());
        // The multi-use switch makes the pass "REUSABLE", from visitStartDate to visitEndDate.
        assertEquals("REUSABLE", pass.get("temporalityType").getAsString());
        assertEquals(from.toString(), pass.get("visitStartDate").getAsString());
        assertEquals(to.toString(), pass.get("visitEndDate").getAsString());
        com.google.gson.JsonArray guests = pass.getAsJsonArray("guests");
        // Two guests: the visitor first, then the car with its driver's name.
        assertEquals(2, guests.size());
        assertEquals("Петров Олег Игоревич", guests.get(0).getAsJsonObject().get("name").getAsString());
        JsonObject car = guests.get(1).getAsJsonObject();
        assertEquals(pass.toString(), "А123ВС77", Store.str(car.getAsJsonObject("car"), "number"));
        assertEquals(pass.toString(), "Сидоров Павел", Store.str(car, "name"));
        // The model is not typed anywhere in the test; it comes from the server's lookup by
        // number.
        assertEquals("Lada Vesta", car.getAsJsonObject("car").get("model").getAsString());

        // listed first among the resident's requests
        NewsTest.settle();
        // openRequests launches a new main screen, so the list is fetched again and must show
        // №1021 first.
        MainActivity main = openRequests();
        RecyclerView actual = list(main, ActualRequestsListFragment.class);
        waitUntil(() -> actual.getAdapter().getItemCount() > 0);
        assertEquals("№1021", text(row(actual, 0), R.id.request_id));
    }

    // ---- helpers

    /** The state sign-in leaves (endpoint, phone and token, toggles), then the main screen and its requests section. */
    static MainActivity openRequests() {
        // The same sign-in state both entry helpers use: the server's address, then the phone and
        // token of a registered resident.
        LocalRepository repository = LocalRepository.getInstance();
        repository.setEndpoint(StandInServer.INSTANCE_URL);
        repository.setRegistered("+79990000001", "tenant-token-ivanov");
        // A one-element array lets the callbacks set a flag the wait can read.
        boolean[] loaded = {false};
        // Success and failure both set the flag, so a failed toggle load does not block the test;
        // the screen then opens without those toggles.
        LoginModel.INSTANCE.loadToggleList(toggles -> loaded[0] = true, error -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View bar = main.findViewById(R.id.main_bottom_navigation);
        // The navigation bar gets its tabs after launch, so the requests tab is polled before the
        // click.
        waitUntil(() -> bar.findViewWithTag(NavigationSections.REQUESTS) != null);
        bar.findViewWithTag(NavigationSections.REQUESTS).performClick();
        // The requests fragment in the main container shows the section is open.
        waitUntil(() -> screen(main) instanceof RequestsFragment);
        return main;
    }

    /** Opens the request in a list's row; the list of its details. */
    static RecyclerView openRequest(MainActivity main, RecyclerView requests, int position) {
        // The list must hold the position before row can scroll to it.
        waitUntil(() -> requests.getAdapter().getItemCount() > position);
        row(requests, position).performClick();
        // The fragment type alone is not enough: its view must exist before its list can be looked
        // up.
        waitUntil(() -> screen(main) instanceof RequestTabsFragment && screen(main).getView() != null);
        RecyclerView info = screen(main).getView().findViewById(R.id.request_info_list);
        // More than one item means the details have arrived, not just a first item.
        waitUntil(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 1);
        return info;
    }

    /**
     * The list of the current screen's view is polled, since the chat tab's content appears after
     * the tab is selected.
     */
    static RecyclerView chatList(MainActivity main) {
        waitUntil(() -> screen(main).getView().findViewById(R.id.recycler_view) != null);
        return screen(main).getView().findViewById(R.id.recycler_view);
    }

    /** The review screen: stars, an optional comment, sent; back on the requests once saved. */
    static void review(MainActivity main, int stars, String comment) {
        // Both the review fragment and its view are awaited, since the form is read from that
        // view.
        waitUntil(() -> screen(main) instanceof SetRequestReviewFragment && screen(main).getView() != null);
        View form = screen(main).getView();
        ((RatingBar) form.findViewById(R.id.rating)).setRating(stars);
        // A null comment leaves the comment field untouched.
        if (comment != null) ((TextView) form.findViewById(R.id.comment)).setText(comment);
        form.findViewById(R.id.send_button).performClick();
        // Going back to the requests fragment marks the review as saved.
        waitUntil(() -> screen(main) instanceof RequestsFragment);
    }

    /** The first row holding a view with this id. */
    static View rowWith(RecyclerView list, int id) {
        // Each row is scrolled into view by row before it is searched; null is returned when no
        // row holds the id.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null) return row;
        }
        return null;
    }

    /**
     * The list's last item, if it is a comment; null for an empty list or when the last item is
     * something else.
     */
    static RequestComment lastComment(RecyclerView chat) {
        java.util.List<Object> items = NewsTest.items(chat);
        Object last = items.isEmpty() ? null : items.get(items.size() - 1);
        return last instanceof RequestComment ? (RequestComment) last : null;
    }

    static View lastRow(RecyclerView list) {
        return row(list, list.getAdapter().getItemCount() - 1);
    }

    /** Each row's visible texts, joined. */
    static java.util.List<String> rows(RecyclerView list) {
        // One string per adapter position; a row with no visible text gives the empty string,
        // which the chat wait relies on.
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder out = new StringBuilder();
            collect(row(list, i), out);
            rows.add(out.toString().trim());
        }
        return rows;
    }

    static String texts(RecyclerView list) {
        // Rows are separated by newlines, so a value cannot match across two rows unless it holds
        // a newline.
        return String.join("\n", rows(list));
    }

    /**
     * Depth-first over the view tree: a view that is not VISIBLE is skipped along with all its
     * children. Non-empty texts are joined with single spaces, so a row showing "Заявка" and
     * "№1012" gives "Заявка №1012".
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, so texts of buttons and input fields are collected as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * A linear search of the server's tickets; null when there is none, which lets waits poll for
     * a ticket being made.
     */
    static JsonObject ticket(long id) {
        for (com.google.gson.JsonElement t : StandInServer.data().getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("id").getAsLong() == id) return t.getAsJsonObject();
        }
        return null;
    }

    /**
     * The last matching entry in the array's order, so the one added most recently.
     */
    static JsonObject newestComment(long ticketId) {
        JsonObject newest = null;
        for (com.google.gson.JsonElement c : StandInServer.data().getAsJsonArray("ticketComments")) {
            if (c.getAsJsonObject().get("ticketId").getAsLong() == ticketId) newest = c.getAsJsonObject();
        }
        return newest;
    }

    /**
     * Counts the server's comments on one ticket; the chat test waits on this count.
     */
    static int ticketComments(long ticketId) {
        int count = 0;
        for (com.google.gson.JsonElement c : StandInServer.data().getAsJsonArray("ticketComments")) {
            if (c.getAsJsonObject().get("ticketId").getAsLong() == ticketId) count++;
        }
        return count;
    }

    /** A picture in the app's own images folder, as the camera leaves it, under the app's file provider. */
    static Uri picture(String name) throws Exception {
        // createImageFile is used only for the app's images folder; the picture is written there
        // under the given name.
        Context context = RuntimeEnvironment.getApplication();
        File file = FilesHelper.createImageFile(context);
        file = new File(file.getParentFile(), name);
        // A 64×48 picture in one solid color, saved as PNG, where the quality argument has no
        // effect since PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return provided(file);
    }

    /**
     * The fragment in the main container, or null while none is attached.
     */
    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Polls the current screen's child fragments until one of the given type has a view; if
     * several match, the last one wins.
     */
    static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        Fragment[] found = {null};
        waitUntil(() -> {
            for (Fragment f : screen(main).getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        // That fragment's requests list, the same id in both tabs.
        return found[0].getView().findViewById(R.id.requests_list);
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling is repeated on every poll, because the holder exists only once the list has
        // laid out that position.
        View[] found = {null};
        waitUntil(() -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (found[0] = holder == null ? null : holder.itemView) != null;
        });
        return found[0];
    }

    /**
     * Rows without a request id view are skipped, so only request numbers are listed.
     */
    static java.util.List<String> requestIds(RecyclerView list) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView id = row(list, i).findViewById(R.id.request_id);
            if (id != null) ids.add(id.getText().toString());
        }
        return ids;
    }

    /**
     * The view must be a TextView that exists; otherwise the cast or the call throws.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A finger pulling the list down. The spinner's animation, which tells the app's listener at its
     * end, runs only while a device draws frames: the test tells the listener as that end would.
     */
    static void pull(SwipeRefreshLayout swipeRefresh) throws Exception {
        // Down at y 50, then 24 moves from y 60 to 980 in steps of 40, each timed by its y value
        // in milliseconds, then up at y 1000, far enough to pass the refresh trigger.
        long t = SystemClock.uptimeMillis();
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 1000; y += 40) {
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The spinner is refreshing once the finger lifts, so the gesture itself is checked.
        assertTrue(swipeRefresh.isRefreshing());
        // The listener is a private field, so reflection reads it and calls onRefresh just as the
        // spinner's end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    /** A form opened as the catalogue opens a service for Ivanov's first flat (ScreensHelper.getServiceInfoIntent). */
    static <T extends Activity> T form(Class<T> type, long serviceId) {
        // The same sign-in state as openRequests, set before the form is launched.
        LocalRepository repository = LocalRepository.getInstance();
        repository.setEndpoint(StandInServer.INSTANCE_URL);
        repository.setRegistered("+79990000001", "tenant-token-ivanov");
        JsonObject flat = null;
        // Takes the configuration item with id 101 from the server data; Gson turns it into the
        // ConfigurationItem the form expects as its address.
        for (com.google.gson.JsonElement e : StandInServer.data().getAsJsonArray("configurationItems")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 101) flat = e.getAsJsonObject();
        }
        // The extras are keyed by the literal strings the service screens use, so the form opens
        // as if started from the services list.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("startSource", "SOURCE_SERVICES_LIST")
                .putExtra("NewRequestActivity.EXTRA_SERVICE_ID", serviceId)
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", new com.google.gson.Gson().fromJson(flat, ConfigurationItem.class)));
    }

    /** The row of the list's first item that passes the test. */
    static View rowOf(RecyclerView list, java.util.function.Predicate<Object> test) {
        // Polls the adapter's items until one passes the test, takes the first such index and then
        // scrolls to that row.
        int[] at = {-1};
        waitUntil(() -> {
            java.util.List<Object> items = NewsTest.items(list);
            for (int i = 0; i < items.size(); i++) {
                if (test.test(items.get(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return row(list, at[0]);
    }

    /** The row of the form's dynamic field of this name. */
    static View field(RecyclerView list, String name) {
        // A dynamic field matches only by its exact name.
        return rowOf(list, i -> i instanceof ObjectDynamicField && name.equals(((ObjectDynamicField) i).getName()));
    }

    /** A finger lifted from the view. */
    static void touch(View view) {
        // Down and up at the same point 50 ms apart, with no move between them, so the view sees a
        // tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void pickDate(int year, int month, int day) {
        // The most recent dialog is taken to be a date picker; any other dialog fails the cast.
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The month counts from 0.
        dialog.updateDate(year, month, day);
        // The positive button delivers the date to the listener that opened the dialog.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        NewsTest.settle();
    }

    static void pickTime(int hour, int minute) {
        // The same as pickDate, with hour and minute on a time dialog.
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        NewsTest.settle();
    }

    /** The person allows what the activity asked for, and the platform answers it. */
    static void grantAsked(Activity activity) {
        // The last request the activity made for permissions, with its code and the permissions
        // asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granted in the application's shadow too, so later permission checks in the app pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, and zero is PERMISSION_GRANTED, so every permission
        // asked reads as allowed.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The picker the activity started returns these files, as the app's pickers do. */
    static void pick(Activity activity, Class<? extends Activity> picker, Uri file) {
        // The picker's intent comes off the started queue; its result holds the one Uri under
        // "photo_path_list", then the activity settles.
        shadowOf(activity).receiveResult(nextIntent(picker), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("photo_path_list", new ArrayList<>(java.util.List.of(file))));
        NewsTest.settle();
    }

    /**
     * The file as the app's file provider hands it out. The provider keeps the folders of the first test's
     * sandbox in a static cache (each test has its own), and Robolectric can't close a provider's file
     * descriptor on this JDK: the content resolver gives the file's stream as the platform would read it.
     */
    static Uri provided(File file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // FileProvider caches its path setup in a static map; clearing it makes the setup be read
        // again from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The authority must be the one the app's manifest gives its provider, or no Uri can be
        // made for the file.
        Uri uri = FileProvider.getUriForFile(context, "ru.velrefen.nvs.android.fileprovider", file);
        // The content resolver is given a way to read this Uri straight from the file, so opening
        // the Uri needs no descriptor from the provider.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.IOException e) {
                // The supplier cannot throw checked exceptions, so an IOException is wrapped.
                throw new java.io.UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** A document beside the pictures, under the app's file provider. */
    static Uri document(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The folder is the one picture uses, so the provider serves the document from the same
        // path.
        File file = new File(FilesHelper.createImageFile(context).getParentFile(), name);
        // A few bytes starting with a PDF header; the ".pdf" name is what the sent ticket is
        // checked for.
        Files.write(file.toPath(), "%PDF-1.4 act".getBytes());
        return provided(file);
    }

    /** The text field of a TextInputLayout. */
    static TextView input(View root, int layoutId) {
        // The EditText inside a TextInputLayout; null if the layout holds none.
        return ((com.google.android.material.textfield.TextInputLayout) root.findViewById(layoutId)).getEditText();
    }

    /** The visitor screen the form started: the name typed (then the screen recreated, if asked), confirmed, handed back. */
    static void visitor(NewKppRequestActivity form, String name, boolean recreated) {
        // The visitor screen the form started, with the intent it was started with.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The screen gets a parcel copy of that intent and is taken through create, start and
        // resume.
        ActivityController<NewKppUserActivity> run = Robolectric.buildActivity(NewKppUserActivity.class, delivered(started.intent)).setup();
        NewsTest.settle();
        waitUntil(() -> run.get().findViewById(R.id.fio_layout) != null);
        input(run.get().getWindow().getDecorView(), R.id.fio_layout).setText(name);
        if (recreated) {
            // The system hands the recreated screen the intent as it was sent.
            run.getIntent().replaceExtras(delivered(started.intent));
            // Recreation exercises the screen's saved state; the name typed before must still be
            // sent.
            run.recreate();
            NewsTest.settle();
        }
        // After recreate, run.get() returns the new instance, whose button and result are used.
        NewKppUserActivity screen = run.get();
        screen.findViewById(R.id.continue_button).performClick();
        // The screen's result goes back to the form under the original intent, as the system would
        // deliver it.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        NewsTest.settle();
    }

    /** The intent as the system hands it to a screen: a copy through a parcel. */
    static Intent delivered(Intent intent) {
        // Writing and reading through a parcel gives a separate Intent whose extras are
        // unparcelled again, as on a device.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The position goes back to 0 so that reading starts at the beginning of what was
            // written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled even if reading fails.
            parcel.recycle();
        }
    }

    /** The car screens the form started: the number (null: kept), then the details with the driver, handed back. */
    static void car(NewKppRequestActivity form, String number, String driver) {
        // The number screen the form started, launched with that intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        NewKppTransportActivity numberScreen = launch(NewKppTransportActivity.class, started.intent);
        // When editing, a null number keeps what the screen already shows.
        if (number != null) {
            waitUntil(() -> numberScreen.findViewById(R.id.transport_number) != null);
            input(numberScreen.getWindow().getDecorView(), R.id.transport_number).setText(number);
        }
        // Continuing from the number screen starts the details screen, taken next from that
        // screen's queue.
        numberScreen.findViewById(R.id.continue_button).performClick();
        ShadowActivity.IntentForResult toDetails = shadowOf(numberScreen).getNextStartedActivityForResult();
        NewKppTransportDetailsActivity details = launch(NewKppTransportDetailsActivity.class, toDetails.intent);
        // The details are filled from the server by number, so the firm field having text marks
        // the lookup done.
        waitUntil(() -> input(details.getWindow().getDecorView(), R.id.firm_layout).getText().length() > 0);
        input(details.getWindow().getDecorView(), R.id.driver_layout).setText(driver);
        details.findViewById(R.id.continue_button).performClick();
        // The details screen's result goes to the number screen first; the number screen's result,
        // read after that, is what the form receives.
        shadowOf(numberScreen).receiveResult(toDetails.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(numberScreen).getResultIntent());
        NewsTest.settle();
    }

    /**
     * A shortcut to the application's string resources, used to build expected texts.
     */
    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
