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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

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
        waitUntil(() -> actual.getAdapter().getItemCount() >= 10);
        assertEquals("№1012", text(row(actual, 0), R.id.request_id));

        // the closed tab is marked: one closed request has news
        TabLayout tabs = main.getTabLayout();
        waitUntil(() -> tabs.getTabAt(1).getBadge() != null && tabs.getTabAt(1).getBadge().isVisible());
        assertTrue(tabs.getTabAt(0).getBadge() == null || !tabs.getTabAt(0).getBadge().isVisible());

        // the second page follows at the end of the list
        actual.scrollToPosition(actual.getAdapter().getItemCount() - 1);
        waitUntil(() -> actual.getAdapter().getItemCount() == 12);
        assertEquals("№1001", text(row(actual, 11), R.id.request_id));

        // pull to refresh shows a request made meanwhile
        JsonObject made = StandInServer.data().getAsJsonArray("tickets").get(0).getAsJsonObject().deepCopy();
        made.addProperty("id", 1030);
        made.addProperty("ctime", "2030-01-01T10:00:00");
        StandInServer.data().getAsJsonArray("tickets").add(made);
        row(actual, 0);
        pull(main.findViewById(R.id.swipe_refresh_layout));
        waitUntil(() -> text(row(actual, 0), R.id.request_id).equals("№1030"));

        // the archived tab lists the closed ones and loses its mark once shown
        tabs.getTabAt(1).select();
        RecyclerView archived = list(main, ArchivedRequestsListFragment.class);
        waitUntil(() -> archived.getAdapter().getItemCount() == 3);
        assertEquals("[№1014, №1013, №1015]", requestIds(archived).toString());
        assertTrue(tabs.getTabAt(1).getBadge() == null || !tabs.getTabAt(1).getBadge().isVisible());

        // the button for a new request opens the common-questions service
        View fab = ((View) archived.getParent().getParent()).findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("common_questions", started.getStringExtra("NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME"));
    }

    @Test
    public void searchFindsRequestAndOpensIt() {
        MainActivity main = openRequests();
        shadowOf(main).clickMenuItem(R.id.search);
        waitUntil(() -> screen(main) instanceof RequestsSearchFragment);
        SearchView search = main.findViewById(R.id.search_view);
        search.setQuery("смеситель", false);
        RecyclerView results = main.findViewById(R.id.search_result_list);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        waitUntil(() -> screen(main) instanceof RequestTabsFragment);
        assertEquals(getString(R.string.request) + " #1012", main.getSupportActionBar().getTitle().toString());
    }


    @Test
    public void requestDetailsPhotoInvoicesAndCopiedNumber() throws Exception {
        MainActivity main = openRequests();
        RecyclerView info = openRequest(main, list(main, ActualRequestsListFragment.class), 0);
        String texts = texts(info);
        for (String shown : new String[]{"Заявка №1012", "Вызов сантехника", "В работе", "г. Москва, ул. Садовая, д. 5, кв. 12",
                "Течёт смеситель на кухне", "Тип прибора *", "Смеситель", "Согласен на доступ в квартиру *", "Иванова Анна", "+79990000011",
                "Выезд мастера", "Капает из-под крана, под мойкой лужа", "1000.00"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        // the number is copied with a short notice
        rowWith(info, R.id.text_request_number).findViewById(R.id.text_request_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_request_number_alert).getVisibility());

        // the photo is fetched and opened
        RecyclerView photos = rowWith(info, R.id.images_scroller).findViewById(R.id.images_scroller);
        row(photos, 0).performClick();
        AttachmentActivity photo = next(AttachmentActivity.class);
        byte[] shown = Files.readAllBytes(new File(photo.getIntent().getStringExtra(AttachmentActivity.ARG_FILE_PATH)).toPath());
        assertEquals(StandInServer.data().getAsJsonObject("files").getAsJsonObject("p1").get("data").getAsString(),
                Base64.getEncoder().encodeToString(shown));

        // the request's invoices
        rowWith(info, R.id.request_payment).findViewById(R.id.request_payment).performClick();
        waitUntil(() -> screen(main) instanceof RequestInvoicesFragment);
        waitUntil(() -> visibleTexts(main).contains("1000"));
    }

    @Test
    public void rateClosedRequestThenChangeTheRating() {
        MainActivity main = openRequests();
        main.getTabLayout().getTabAt(1).select();
        RecyclerView info = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        rowWith(info, R.id.set_rating).findViewById(R.id.set_rating).performClick();
        review(main, 4, "Спасибо, быстро");
        JsonObject ticket = ticket(1014);
        assertEquals(4, ticket.getAsJsonObject("rateInfo").get("value").getAsInt());
        assertEquals("Спасибо, быстро", ticket.getAsJsonObject("rateInfo").get("comment").getAsString());

        // shown on the request, and changed from there
        RecyclerView again = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        View controls = rowWith(again, R.id.edit_comment);
        assertEquals(4f, ((RatingBar) controls.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals("Спасибо, быстро", text(controls, R.id.rating_comment));
        controls.findViewById(R.id.edit_comment).performClick();
        review(main, 5, null);
        assertEquals(5, ticket(1014).getAsJsonObject("rateInfo").get("value").getAsInt());
    }

    @Test
    public void sendBackForRevisionCarriesTheParent() {
        MainActivity main = openRequests();
        main.getTabLayout().getTabAt(1).select();
        RecyclerView info = openRequest(main, list(main, ArchivedRequestsListFragment.class), 0);
        View revision = rowWith(info, R.id.send_back_for_revision_container).findViewById(R.id.send_back_for_revision_container);
        assertEquals(View.VISIBLE, revision.getVisibility());
        revision.performClick();
        NewRequestActivity screen = next(NewRequestActivity.class);
        waitUntil(() -> screen.findViewById(R.id.screenNewRequest).getVisibility() == View.VISIBLE);
        assertEquals(Integer.valueOf(1014), screen.controller.getRequest().getParentRequestId());
        screen.findViewById(R.id.send_request_button).performClick();
        waitUntil(() -> StandInServer.data().getAsJsonArray("tickets").size() == 17);
        JsonObject made = ticket(1021);
        assertEquals(121, made.getAsJsonObject("service").get("id").getAsInt());
        assertEquals(101, made.get("itemId").getAsInt());
    }

    @Test
    public void chatPagesWithDateRowsSendsTextAndPhotoOpensAttachment() throws Exception {
        MainActivity main = openRequests();
        openRequest(main, list(main, ActualRequestsListFragment.class), 0);
        main.getTabLayout().getTabAt(1).select();
        RecyclerView chat = chatList(main);
        waitUntil(() -> chat.getAdapter().getItemCount() == 13);
        java.util.List<String> page = rows(chat);
        assertEquals("Ещё", page.get(0));
        assertEquals("10.06.2024", page.get(1));
        assertTrue(page.get(2), page.get(2).startsWith("Когда придёт мастер?"));
        assertTrue(page.get(3), page.get(3).startsWith("Диспетчер Сидорова Мастер будет завтра"));
        assertEquals("11.06.2024", page.get(5));
        assertTrue(page.get(12), page.get(12).startsWith("Получил, спасибо"));

        // the earlier page comes in above
        rowWith(chat, R.id.more).findViewById(R.id.more).performClick();
        waitUntil(() -> chat.getAdapter().getItemCount() > 13);
        java.util.List<String> rows = rows(chat);
        assertTrue(rows.get(2), rows.get(2).startsWith("Здравствуйте, течёт смеситель на кухне"));
        assertEquals(1, java.util.Collections.frequency(rows, "10.06.2024"));

        // a text
        View chatView = chat.getRootView();
        ((TextView) chatView.findViewById(R.id.comment_text)).setText("Спасибо!");
        chatView.findViewById(R.id.send_comment_button).performClick();
        waitUntil(() -> ticketComments(1012) == 13);
        waitUntil(() -> rows(chat).get(rows(chat).size() - 1).startsWith("Спасибо!"));

        // a photo picked the way the image picker returns it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chatView.findViewById(R.id.add_attachment_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("photo_path_list", new ArrayList<>(java.util.List.of(picture("leak.png")))));
        assertEquals(View.VISIBLE, chatView.findViewById(R.id.photos_line_parent).getVisibility());
        chatView.findViewById(R.id.send_comment_button).performClick();
        waitUntil(() -> ticketComments(1012) == 14 && comment(14).getAsJsonArray("files").size() == 1);
        assertTrue(comment(14).getAsJsonArray("files").get(0).getAsJsonObject().get("image").getAsBoolean());

        // the attachment opens
        waitUntil(() -> rowWith(chat, R.id.images_scroller) != null && chat.getAdapter().getItemCount() > 0
                && ((RecyclerView) lastRow(chat).findViewById(R.id.images_scroller)).getAdapter().getItemCount() == 1);
        row(lastRow(chat).findViewById(R.id.images_scroller), 0).performClick();
        AttachmentActivity opened = next(AttachmentActivity.class);
        assertTrue(new File(opened.getIntent().getStringExtra(AttachmentActivity.ARG_FILE_PATH)).length() > 0);
    }

    // ---- helpers

    /** The state sign-in leaves (endpoint, phone and token, toggles), then the main screen and its requests section. */
    static MainActivity openRequests() {
        LocalRepository repository = LocalRepository.getInstance();
        repository.setEndpoint(StandInServer.BASE_URL);
        repository.setRegistered("+79990000001", "tenant-token-ivanov");
        boolean[] loaded = {false};
        LoginModel.INSTANCE.loadToggleList(toggles -> loaded[0] = true, error -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View bar = main.findViewById(R.id.main_bottom_navigation);
        waitUntil(() -> bar.findViewWithTag(NavigationSections.REQUESTS) != null);
        bar.findViewWithTag(NavigationSections.REQUESTS).performClick();
        waitUntil(() -> screen(main) instanceof RequestsFragment);
        return main;
    }

    /** Opens the request in a list's row; the list of its details. */
    static RecyclerView openRequest(MainActivity main, RecyclerView requests, int position) {
        waitUntil(() -> requests.getAdapter().getItemCount() > position);
        row(requests, position).performClick();
        waitUntil(() -> screen(main) instanceof RequestTabsFragment && screen(main).getView() != null);
        RecyclerView info = screen(main).getView().findViewById(R.id.request_info_list);
        waitUntil(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 1);
        return info;
    }

    static RecyclerView chatList(MainActivity main) {
        waitUntil(() -> screen(main).getView().findViewById(R.id.recycler_view) != null);
        return screen(main).getView().findViewById(R.id.recycler_view);
    }

    /** The review screen: stars, an optional comment, sent; back on the requests once saved. */
    static void review(MainActivity main, int stars, String comment) {
        waitUntil(() -> screen(main) instanceof SetRequestReviewFragment && screen(main).getView() != null);
        View form = screen(main).getView();
        ((RatingBar) form.findViewById(R.id.rating)).setRating(stars);
        if (comment != null) ((TextView) form.findViewById(R.id.comment)).setText(comment);
        form.findViewById(R.id.send_button).performClick();
        waitUntil(() -> screen(main) instanceof RequestsFragment);
    }

    /** The first row holding a view with this id. */
    static View rowWith(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null) return row;
        }
        return null;
    }

    static View lastRow(RecyclerView list) {
        return row(list, list.getAdapter().getItemCount() - 1);
    }

    /** Each row's visible texts, joined. */
    static java.util.List<String> rows(RecyclerView list) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder out = new StringBuilder();
            collect(row(list, i), out);
            rows.add(out.toString().trim());
        }
        return rows;
    }

    static String texts(RecyclerView list) {
        return String.join("\n", rows(list));
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static JsonObject ticket(long id) {
        for (com.google.gson.JsonElement t : StandInServer.data().getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("id").getAsLong() == id) return t.getAsJsonObject();
        }
        return null;
    }

    static JsonObject comment(long id) {
        for (com.google.gson.JsonElement c : StandInServer.data().getAsJsonArray("ticketComments")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
        }
        return null;
    }

    static int ticketComments(long ticketId) {
        int count = 0;
        for (com.google.gson.JsonElement c : StandInServer.data().getAsJsonArray("ticketComments")) {
            if (c.getAsJsonObject().get("ticketId").getAsLong() == ticketId) count++;
        }
        return count;
    }

    /** A picture in the app's own images folder, as the camera leaves it, under the app's file provider. */
    static Uri picture(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = FilesHelper.createImageFile(context);
        file = new File(file.getParentFile(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(context, "ru.velrefen.nvs.android.fileprovider", file);
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        Fragment[] found = {null};
        waitUntil(() -> {
            for (Fragment f : screen(main).getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.requests_list);
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static java.util.List<String> requestIds(RecyclerView list) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView id = row(list, i).findViewById(R.id.request_id);
            if (id != null) ids.add(id.getText().toString());
        }
        return ids;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A finger pulling the list down. The spinner's animation, which tells the app's listener at its
     * end, runs only while a device draws frames: the test tells the listener as that end would.
     */
    static void pull(SwipeRefreshLayout swipeRefresh) throws Exception {
        long t = SystemClock.uptimeMillis();
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 1000; y += 40) {
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(swipeRefresh.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
