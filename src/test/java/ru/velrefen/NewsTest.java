/*
 * Tests news items through Robolectric against StandInServer: the list with paging and categories,
 * search, a news item's page with its service, extra page and vote link, and its comments with
 * photos, editing, deletion and notifications. It also holds the helpers DocumentsTest imports.
 * The helpers poll with waitUntil or advance the main looper with settle, because answers come
 * from other threads. items unwraps any paging adapters by reflection until it reaches
 * MainAdapter's item list, and row scrolls position by position until a row shows the given text.
 * DevicePictures is registered under MediaStore's authority and serves PNGs downloaded from the
 * server, and server-side effects are checked by reading StandInServer.data().
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.screens.adverts.comments.AdvertCommentsActivity;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.screens.adverts.search.AdvertsSearchFragment;
import ru.velrefen.screens.ifame.IFrameFragment;
import ru.velrefen.screens.image_picker.ImagePickerActivity;
import ru.velrefen.screens.image_picker.ImagePickerFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** News: the list by category and search, a news item with its service and extra page, its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppRun {

    /**
     * The phone and token of a seeded resident, whose resident id is 1 in the server data that
     * viewed and notified check; DocumentsTest imports them.
     */
    static final String IVANOV = "+79990000001";
    static final String IVANOV_TOKEN = "tenant-token-ivanov";

    @Test
    public void newsListPagesAndFiltersByCategory() {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.ADVERTS);
        AdvertsListFragment list = screen(main, AdvertsListFragment.class);
        RecyclerView adverts = list.requireView().findViewById(R.id.adverts_list);
        // The first page brings at least 10 news items.
        waitUntil(() -> count(adverts, Advert.class) >= 10);
        assertNotNull(row(adverts, "Отключение горячей воды 15 апреля"));

        // Once the categories came (the list loads again with them), scrolling to the end brings the second page.
        waitUntil(() -> main.findViewById(R.id.catalog) != null);
        // Scrolling happens inside the poll, because an earlier scroll may land before the reload
        // with categories replaces the list; each poll scrolls to the current end again until the
        // second page makes 13.
        waitUntil(() -> {
            adverts.scrollToPosition(adverts.getAdapter().getItemCount() - 1);
            return count(adverts, Advert.class) == 13;
        });
        assertNotNull(row(adverts, "Уборка территории после зимы"));

        // The catalog item opens the sliding panel with the categories list.
        shadowOf(main).clickMenuItem(R.id.catalog);
        RecyclerView categories = list.requireView().findViewById(R.id.sliding_parent).findViewById(R.id.list);
        row(categories, "Ремонт и благоустройство").performClick();
        // Five seed items belong to this category.
        waitUntil(() -> count(adverts, Advert.class) == 5);
        assertEquals("Ремонт и благоустройство", String.valueOf(main.getSupportActionBar().getTitle()));
        for (Object item : items(adverts)) {
            // Every news item left in the list carries category id 2.
            if (item instanceof Advert) assertEquals(2, ((Advert) item).getCategory().getId());
        }
    }

    @Test
    public void privateCategoryAsksUnverifiedResidentToVerify() {
        // A different seeded resident, used here as one whose ownership is not confirmed.
        MainActivity main = signedIn("+79990000003", "tenant-token-smirnov");
        openSection(main, NavigationSections.ADVERTS);
        AdvertsListFragment list = screen(main, AdvertsListFragment.class);
        RecyclerView adverts = list.requireView().findViewById(R.id.adverts_list);
        // The catalog menu item exists only once the categories have loaded, so both conditions
        // are polled together.
        waitUntil(() -> count(adverts, Advert.class) >= 10 && main.findViewById(R.id.catalog) != null);

        shadowOf(main).clickMenuItem(R.id.catalog);
        RecyclerView categories = list.requireView().findViewById(R.id.sliding_parent).findViewById(R.id.list);
        View locked = row(categories, "Для собственников");
        // The private category shows a lock for this resident.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_image).getVisibility());
        locked.performClick();
        // Instead of news, the screen shows text saying that the category is open only to
        // confirmed owners.
        waitUntil(() -> visibleTexts(main).contains("доступны собственникам, подтвердившим право собственности"));

        list.requireView().findViewById(R.id.get_access_button).performClick();
        // The access button leads to the service card for confirming ownership.
        ServiceInfoActivity verification = next(ServiceInfoActivity.class);
        waitUntil(() -> visibleTexts(verification).contains("Подтверждение собственности"));
    }

    @Test
    public void searchFindsNewsAndOpensIt() {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.ADVERTS);
        screen(main, AdvertsListFragment.class);
        // settle lets the menu be built before its search item is clicked.
        settle();
        shadowOf(main).clickMenuItem(R.id.search);
        AdvertsSearchFragment search = screen(main, AdvertsSearchFragment.class);
        SearchView query = search.requireView().findViewById(R.id.search_view);
        // A partial word that must match exactly one news item.
        query.setQuery("смесител", false);
        RecyclerView results = search.requireView().findViewById(R.id.search_result_list);
        waitUntil(() -> count(results, Advert.class) == 1);

        row(results, "Замена смесителя со скидкой").performClick();
        AdvertDetailsActivity details = next(AdvertDetailsActivity.class);
        // The title becomes the category's name only after the item has loaded, so it is polled.
        waitUntil(() -> "Ремонт и благоустройство".equals(String.valueOf(details.getSupportActionBar().getTitle())));
    }

    @Test
    public void newsItemShowsItsTextServiceAndExtraPage() throws Exception {
        // News item 11, whose page has both a linked service and an extra page.
        AdvertDetailsActivity details = openNews(11);
        WebView title = details.findViewById(R.id.advert_title);
        WebView text = details.findViewById(R.id.advert_description);
        // The title and text are loaded as HTML with loadDataWithBaseURL, and the shadow keeps the
        // last data passed in.
        assertTrue(shadowOf(title).getLastLoadDataWithBaseURL().data.contains("Замена смесителя со скидкой"));
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("по специальной цене"));
        assertEquals(details.getString(R.string.advert_add_comment), ((TextView) details.findViewById(R.id.comments_text)).getText().toString());

        // The extra-info button opens the page in the sliding panel; the test plays the browser.
        details.findViewById(R.id.button_open_addition_info).performClick();
        settle();
        // The extra page is added under the fragment tag IFRAME_SCREEN.
        Fragment panel = details.getSupportFragmentManager().findFragmentByTag("IFRAME_SCREEN");
        assertTrue(panel instanceof IFrameFragment);
        String url = shadowOf((WebView) panel.requireView().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web view's last URL is fetched with a plain GET, and the page must carry the offer
        // text.
        assertTrue(http(url).contains("Скидка 20% на замену смесителя"));

        // The linked service opens its card.
        details.findViewById(R.id.advert_service).performClick();
        Intent service = nextIntent(ServiceInfoActivity.class);
        // The service id travels under this exact extra key; -1 is returned only when it is
        // absent.
        assertEquals(111, service.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
    }

    @Test
    public void newsAboutPassesOpensTheGatePassForm() {
        // News item 10 has its comments block hidden, and its service opens the gate pass form.
        AdvertDetailsActivity details = openNews(10);
        assertEquals(View.GONE, details.findViewById(R.id.comments_container).getVisibility());
        details.findViewById(R.id.advert_service).performClick();
        Intent pass = nextIntent(NewKppRequestActivity.class);
        // The form receives service 503 as its service id.
        assertEquals(503, pass.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
    }

    @Test
    public void voteLinkIsSignedWithTheResidentsPhone() throws Exception {
        AdvertDetailsActivity details = openNews(12);
        WebView text = details.findViewById(R.id.advert_description);
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        // Takes the link from the page HTML, from its start up to the quote that closes the anchor
        // before the link text.
        String link = page.substring(page.indexOf("https://domscanner.ru/vote/"), page.indexOf("\">Проголосуйте"));
        // The resident taps the link in the page.
        assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, link));
        // The expected address ends in the lowercase hex of the SHA-1 of the news id 12 followed
        // by the resident's phone, encoded in UTF-8.
        byte[] hash = java.security.MessageDigest.getInstance("SHA-1").digest(("12" + IVANOV).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two digits, so a byte such as 0x0a becomes "0a" and leading zeros
        // stay.
        for (byte b : hash) hex.append(String.format("%02x", b));
        assertEquals("https://domscanner.ru/vote/" + hex, shadowOf(text).getLastLoadedUrl());
    }

    @Test
    public void commentsPageAndTakeANewOneWithAPhoto() throws Exception {
        AdvertCommentsActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.list);
        // Present on the first page of 10 comments.
        assertNotNull(row(list, "Во сколько включат воду?"));
        // The "more" row loads the rest, which brings the list to 12 comments.
        row(list, comments.getString(R.string.more)).findViewById(R.id.more).performClick();
        waitUntil(() -> count(list, ru.velrefen.repository.models.AdvertComment.class) == 12);
        assertNotNull(row(list, "А холодная вода будет?"));

        // Up to 5 photos may still be added to a new comment.
        attachPicture(comments, 5);

        ((TextView) comments.findViewById(R.id.comment_text)).setText("Спасибо, вот фото счётчика");
        comments.findViewById(R.id.send_icon).performClick();
        // Polls the server data until a comment with this text appears.
        JsonObject sent = waitForComment("Спасибо, вот фото счётчика");
        assertEquals(1, sent.getAsJsonArray("files").size());
        String photo = sent.getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(new String(bytes(photo), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("\u0089PNG"));
        waitUntil(() -> shows(list, "Спасибо, вот фото счётчика"));
        assertNotNull(row(list, "Спасибо, вот фото счётчика"));
        // After sending, the list must not duplicate rows or the header.
        eachCommentOnce(list);
    }

    @Test
    public void ownCommentsAreEditedAndDeletedOthersAreNot() {
        AdvertCommentsActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.list);
        // Another resident's comment has no options button.
        assertEquals(View.GONE, row(list, "схема отключений на фото").findViewById(R.id.option_button).getVisibility());

        // Editing keeps the comment's photo.
        row(list, "Спасибо, что предупредили заранее").findViewById(R.id.option_button).performClick();
        settle();
        // The options dialog is found through any fragment manager that has it, and its edit
        // button fills the input field.
        dialogView(comments, R.id.edit_button).performClick();
        TextView field = comments.findViewById(R.id.comment_text);
        // The field receives the comment's full text, not just the part the row matched.
        assertEquals("Спасибо, что предупредили заранее. Вот объявление в подъезде.", field.getText().toString());
        field.setText("Спасибо, что предупредили за пять дней.");
        comments.findViewById(R.id.apply_icon).performClick();
        // The server adds editingDate once it has accepted the edit.
        waitUntil(() -> comment(3).has("editingDate"));
        assertEquals("Спасибо, что предупредили за пять дней.", comment(3).get("text").getAsString());
        // Editing the text alone keeps the comment's one photo.
        assertEquals(1, comment(3).getAsJsonArray("files").size());
        waitUntil(() -> shows(list, "Спасибо, что предупредили за пять дней."));
        assertNotNull(row(list, "за пять дней"));
        eachCommentOnce(list);

        row(list, "Во сколько включат воду?").findViewById(R.id.option_button).performClick();
        settle();
        dialogView(comments, R.id.delete_button).performClick();
        // Deleting marks the comment as removed on the server rather than dropping it from the
        // data.
        waitUntil(() -> comment(12).has("removed"));
        // A removed comment stays in the list, shown with the removed placeholder text.
        assertNotNull(row(list, comments.getString(R.string.advert_comment_removed)));
        eachCommentOnce(list);
    }

    @Test
    public void editedCommentTakesAnotherPhoto() throws Exception {
        AdvertCommentsActivity comments = openComments();
        row(comments.findViewById(R.id.list), "Спасибо, что предупредили заранее").findViewById(R.id.option_button).performClick();
        settle();
        dialogView(comments, R.id.edit_button).performClick();
        // One fewer photo is offered than for a new comment, as this comment already holds one.
        attachPicture(comments, 4);
        comments.findViewById(R.id.apply_icon).performClick();
        waitUntil(() -> comment(3).has("editingDate"));
        // The new photo joins the old one, giving two.
        assertEquals(2, comment(3).getAsJsonArray("files").size());
    }

    /** A photo taken with the camera reaches the comment even when the picker is recreated while the camera is open. */
    @Test
    public void cameraPhotoReachesTheCommentThroughARecreatedPicker() throws Exception {
        AdvertCommentsActivity comments = openComments();
        devicePictures(1);
        comments.findViewById(R.id.add_attachment_button).performClick();
        Intent pick = nextIntent(ImagePickerActivity.class);
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup();
        RecyclerView pictures = picker.get().findViewById(R.id.image_picker_recycler_view);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        settle();
        // With camera access granted, tapping position 0 starts the camera without a permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        // The URI the camera is told to write to.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a picture under files/images with the URI's last segment as its name, where the
        // camera would have saved it.
        Files.copy(DevicePictures.files.get(0).toPath(),
                new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "images"), photo.getLastPathSegment()).toPath());

        // Recreating the picker drops its instance, so the picker must keep the pending output URI
        // across recreation for the result to carry it.
        picker.recreate();
        settle();
        // The camera's result goes to the new instance, with the request code of the original
        // start.
        shadowOf(picker.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        waitUntil(() -> picker.get().isFinishing());
        Intent result = shadowOf(picker.get()).getResultIntent();
        // The picker returns exactly the camera's URI.
        assertEquals(List.of(photo), result.getParcelableArrayListExtra(ImagePickerFragment.PHOTO_PATH_LIST));
        shadowOf(comments).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.photos_line_parent).getVisibility());
    }

    /** A photo from the device's pictures, through the app's picker, which offers as many as are left. */
    static void attachPicture(AdvertCommentsActivity comments, int left) throws Exception {
        // Two pictures plus the camera entry make three items.
        devicePictures(2);
        comments.findViewById(R.id.add_attachment_button).performClick();
        Intent pick = nextIntent(ImagePickerActivity.class);
        // The picker is told how many photos the comment can still take.
        assertEquals(left, pick.getIntExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, 0));
        ImagePickerActivity picker = launch(ImagePickerActivity.class, pick);
        RecyclerView pictures = picker.findViewById(R.id.image_picker_recycler_view);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
        settle();
        // Position 1 is the newest picture, as position 0 is the camera entry.
        pictures.getChildAt(1).performClick();
        picker.findViewById(R.id.send_button).performClick();
        // Send finishes the picker at once, so its result can be read without waiting.
        assertTrue(picker.isFinishing());
        shadowOf(comments).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.photos_line_parent).getVisibility());
    }

    @Test
    public void commentNotificationsTurnOffAndOn() {
        AdvertCommentsActivity comments = openComments();
        // Notifications start as on for this resident and news item.
        assertTrue(menu(comments).findItem(R.id.notifications_on).isVisible());
        shadowOf(comments).clickMenuItem(R.id.notifications_on);
        settle();
        // Turning them off waits for a confirmation in a dialog.
        dialogView(comments, R.id.button).performClick();
        // The server must drop resident 1 from news item 13's notifyResidents.
        waitUntil(() -> !notified(13));
        // The menu swaps to the turn-back-on item once the change is applied.
        waitUntil(() -> menu(comments).findItem(R.id.notifications_off).isVisible());

        shadowOf(comments).clickMenuItem(R.id.notifications_off);
        settle();
        dialogView(comments, R.id.button).performClick();
        waitUntil(() -> notified(13));
    }

    // ---- helpers

    /** The state sign-in leaves (endpoint, phone and token, toggles), then the main screen as the app opens it. */
    static MainActivity signedIn(String phone, String token) {
        // Kept as a NewsTest helper so that DocumentsTest can import it along with the others.
        return openMain(phone, token);
    }

    /** Taps the section's button in the bottom bar, or in "more" when the bar has no room for it. */
    static void openSection(MainActivity main, NavigationSections section) {
        View bar = main.findViewById(R.id.main_bottom_navigation);
        // The bottom bar gets its section buttons after sign-in, so the tag is polled.
        waitUntil(() -> bar.findViewWithTag(section) != null);
        View button = bar.findViewWithTag(section);
        // A section that does not fit in the bar is hidden until "more" is tapped.
        if (!button.isShown()) {
            main.findViewById(R.id.section_more).performClick();
        }
        assertTrue(button.isShown());
        button.performClick();
    }

    static <T extends Fragment> T screen(MainActivity main, Class<T> type) {
        // isInstance is false for null, so this also waits for the container to hold any fragment.
        waitUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /** Opens the news list and taps the news item with this id. */
    static AdvertDetailsActivity openNews(long id) {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.ADVERTS);
        RecyclerView adverts = screen(main, AdvertsListFragment.class).requireView().findViewById(R.id.adverts_list);
        waitUntil(() -> count(adverts, Advert.class) >= 10);
        // Titles are read by position id - 1, so this relies on the seed's news array listing ids
        // from 1 in order.
        String title = StandInServer.data().getAsJsonArray("news").get((int) id - 1).getAsJsonObject().get("title").getAsString();
        row(adverts, title).performClick();
        AdvertDetailsActivity details = next(AdvertDetailsActivity.class);
        // The title WebView gets its data only once the item has loaded.
        waitUntil(() -> shadowOf((WebView) details.findViewById(R.id.advert_title)).getLastLoadDataWithBaseURL() != null);
        return details;
    }

    /** The comments of the news about hot water, from its page. */
    static AdvertCommentsActivity openComments() {
        AdvertDetailsActivity details = openNews(13);
        // The seed item has 11 comments; the prefix check leaves the word's ending open.
        assertTrue(((TextView) details.findViewById(R.id.comments_text)).getText().toString().startsWith("11 комментари"));
        details.findViewById(R.id.comments_container).performClick();
        AdvertCommentsActivity comments = next(AdvertCommentsActivity.class);
        // The first page shows 10 of them.
        waitUntil(() -> count(comments.findViewById(R.id.list), ru.velrefen.repository.models.AdvertComment.class) == 10);
        return comments;
    }

    static JsonObject comment(long id) {
        for (JsonElement c : StandInServer.data().getAsJsonArray("newsComments")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
        }
        // Throws instead of returning null, so a failure names the missing id.
        throw new AssertionError("No comment " + id);
    }

    static JsonObject waitForComment(String text) {
        JsonObject[] found = {null};
        waitUntil(() -> {
            for (JsonElement c : StandInServer.data().getAsJsonArray("newsComments")) {
                // Scans all comments on each poll; with several matches the last one wins.
                if (text.equals(c.getAsJsonObject().get("text").getAsString())) found[0] = c.getAsJsonObject();
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean notified(long newsId) {
        for (JsonElement n : StandInServer.data().getAsJsonArray("news")) {
            JsonObject news = n.getAsJsonObject();
            if (news.get("id").getAsLong() == newsId) {
                // A missing notifyResidents field counts as not notified, and so does an unknown
                // news id.
                return news.has("notifyResidents") && news.getAsJsonArray("notifyResidents").contains(new com.google.gson.JsonPrimitive(1));
            }
        }
        return false;
    }

    /** A view of a dialog the activity or one of its screens shows. */
    static View dialogView(androidx.fragment.app.FragmentActivity activity, int id) {
        View view = dialogView(activity.getSupportFragmentManager(), id);
        // Fails at once instead of polling; callers run settle first so that the dialog is shown.
        if (view == null) throw new AssertionError("No dialog shows view " + id);
        return view;
    }

    /** The shown dialog of this type, in the activity or one of its screens. */
    static androidx.fragment.app.DialogFragment dialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        androidx.fragment.app.DialogFragment[] found = {null};
        // Polls until the dialog is present and showing.
        waitUntil(() -> (found[0] = dialog(activity.getSupportFragmentManager(), type)) != null);
        return found[0];
    }

    private static androidx.fragment.app.DialogFragment dialog(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            // Matches only a dialog fragment whose dialog exists, meaning it is being shown.
            if (type.isInstance(f) && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                return (androidx.fragment.app.DialogFragment) f;
            }
            // Searches depth-first into child managers, and only for added fragments.
            androidx.fragment.app.DialogFragment found = f.isAdded() ? dialog(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static View dialogView(androidx.fragment.app.FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                // Returns the first shown dialog that holds a view with this id.
                View view = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (view != null) return view;
            }
            View view = f.isAdded() ? dialogView(f.getChildFragmentManager(), id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The device's pictures (MediaStore images): PNG files served by the stand-in server. */
    static void devicePictures(int count) throws IOException {
        // Each call replaces the earlier pictures, because the list is static and shared with the
        // provider.
        DevicePictures.files.clear();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".png");
            // Every picture is a copy of the same server PNG, saved as picture0.png, picture1.png
            // and so on in the cache folder.
            java.net.URLConnection connection = new java.net.URL(StandInServer.BASE_URL + "files/meter.png").openConnection();
            try (java.io.InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            DevicePictures.files.add(file);
        }
        // Registers DevicePictures under MediaStore's authority, so the app's picture queries
        // reach it.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    /** MediaStore's images on the device: ids 1..n, newest first. */
    public static class DevicePictures extends ContentProvider {
        /**
         * Shared between devicePictures and the provider; id i maps to files.get(i - 1).
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Ids count down, so two files give rows 2 then 1, the newest first.
            for (int i = files.size(); i >= 1; i--) cursor.addRow(new Object[]{(long) i});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The id comes from the URI's last segment: id 2 opens files.get(1).
                return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The options menu as the activity builds it now. */
    static android.view.Menu menu(Activity activity) {
        // A fresh RoboMenu filled by the activity, so it shows the items the activity adds right
        // now.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static void settle() {
        // Advances the main looper's clock by 300 ms, running the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static List<Object> items(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Unwraps one layer at a time until MainAdapter is reached; a wrapper without
        // getWrappedAdapter fails the test.
        while (!(adapter instanceof MainAdapter)) {
            // Paging wraps the list's own adapter.
            try {
                java.lang.reflect.Method wrapped = adapter.getClass().getMethod("getWrappedAdapter");
                wrapped.setAccessible(true);
                adapter = (RecyclerView.Adapter<?>) wrapped.invoke(adapter);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // The items are MainAdapter's model objects, not views, so the check works for rows that
        // are not laid out.
        return ((MainAdapter) adapter).getItems();
    }

    static int count(RecyclerView list, Class<?> type) {
        // Returns 0 before the list has an adapter, so callers can poll early.
        if (list.getAdapter() == null) return 0;
        int n = 0;
        for (Object item : items(list)) {
            if (type.isInstance(item)) n++;
        }
        return n;
    }

    /** The row of the list showing this text, scrolled into view (waits for the list to show it). */
    static View row(RecyclerView list, String text) {
        View[] found = {null};
        try {
            waitUntil(() -> (found[0] = scan(list, text)) != null);
        } catch (AssertionError e) {
            // On timeout, the error names the text and how many items the list held.
            throw new AssertionError("No row shows \"" + text + "\" among " + list.getAdapter().getItemCount());
        }
        return found[0];
    }

    private static View scan(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling 50 ms binds that row, so rows off screen are
            // found too.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                // Returns the first attached row whose view tree shows the text.
                if (find(list.getChildAt(c), text) != null) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** The shown text view (or page shown as text) that contains this text, or null. */
    static View find(View root, String text) {
        // A view that is not visible hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        // A WebView counts when the HTML last loaded into it contains the text.
        if (root instanceof WebView && shadowOf((WebView) root).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) root).getLastLoadDataWithBaseURL().data.contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text (its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("Nothing shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** GET of a page from the stand-in server, as a browser would. */
    static String http(String url) throws IOException {
        // The page is decoded as UTF-8.
        return new String(bytes(url), java.nio.charset.StandardCharsets.UTF_8);
    }

    static byte[] bytes(String url) throws IOException {
        // Reads the whole body, and the stream is closed even when reading fails.
        try (java.io.InputStream in = new java.net.URL(url).openConnection().getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The thread is shown once: one header, each comment in one row (a reload replaces it, not appends to it). */
    static void eachCommentOnce(RecyclerView list) {
        // Collects the ids of news comments and request comments alike, so both kinds of thread
        // can be checked.
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (Object item : items(list)) {
            if (item instanceof ru.velrefen.repository.models.AdvertComment) ids.add(((ru.velrefen.repository.models.AdvertComment) item).getId());
            if (item instanceof ru.velrefen.repository.models.RequestComment) ids.add(((ru.velrefen.repository.models.RequestComment) item).getId());
        }
        // A duplicated id makes the set smaller than the list; the message lists all ids.
        assertEquals(ids.toString(), new java.util.HashSet<>(ids).size(), ids.size());
        // Exactly one header row.
        assertEquals(1, count(list, ru.velrefen.adapters.adapter_items.CommentHeader.class));
    }

    /** The list holds a comment with this text. */
    static boolean shows(RecyclerView list, String text) {
        for (Object item : items(list)) {
            // Compares the whole comment text, not part of it.
            if (item instanceof ru.velrefen.repository.models.AdvertComment
                    && text.equals(((ru.velrefen.repository.models.AdvertComment) item).getText())) return true;
        }
        return false;
    }
}
