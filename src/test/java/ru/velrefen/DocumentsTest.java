/*
 * Drives the app through Robolectric against StandInServer to check house info, the house's and
 * the resident's documents, document downloads, the app review form and the file picker. Each test
 * signs in, walks the screens with helpers from AppRun and NewsTest, and then checks what the
 * screen shows or what StandInServer's JSON data recorded. Downloads do not run by themselves
 * here: lastDownload takes the newest request the shadow DownloadManager received, and
 * playDownload fetches it over HTTP, writes it to the request's destination and marks it
 * successful. Every expected count and name comes from the seed data that AppRun restores before
 * each test.
 */
package ru.velrefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.NewsTest.IVANOV;
import static ru.velrefen.NewsTest.IVANOV_TOKEN;
import static ru.velrefen.NewsTest.bytes;
import static ru.velrefen.NewsTest.devicePictures;
import static ru.velrefen.NewsTest.dialogView;
import static ru.velrefen.NewsTest.find;
import static ru.velrefen.NewsTest.items;
import static ru.velrefen.NewsTest.openSection;
import static ru.velrefen.NewsTest.row;
import static ru.velrefen.NewsTest.screen;
import static ru.velrefen.NewsTest.settle;
import static ru.velrefen.NewsTest.signedIn;
import static ru.velrefen.NewsTest.tap;
import static ru.velrefen.ServicesTest.ivanovLivesAt;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import ru.velrefen.dialogs.WaitingDialog;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Document;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.documents.search.DocumentsSearchHostActivity;
import ru.velrefen.screens.house_info.HouseInfoFragment;
import ru.velrefen.screens.image_picker.FilePickerActivity;
import ru.velrefen.screens.image_picker.ImagePickerActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.rate_app.RateAppActivity;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** House info per address, the resident's documents and their download, the app review, and viewing files. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends AppRun {

    @Test
    public void houseInfoShowsTheCompanyAndTheHouseOfTheChosenAddress() {
        ivanovLivesAt(101, 201);
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        openSection(main, NavigationSections.HOUSE_INFO);
        HouseInfoFragment info = screen(main, HouseInfoFragment.class);
        // House info arrives from the network on another thread, so the test polls for the
        // company's phone instead of reading the screen right away.
        waitUntil(() -> visibleTexts(main).contains("+74951234567"));
        String texts = visibleTexts(main);
        assertTrue(texts, texts.contains("ул. Садовая, д. 5") && texts.contains("sadovaya5@velrefen.example"));
        assertTrue(texts, texts.contains("96") && texts.contains("77:01:0001001:1234"));
        // visibleTexts writes each shown, trimmed TextView on its own line in layout order, so a
        // label followed by a newline and then its value shows that the two are adjacent on
        // screen.
        assertTrue(texts, texts.contains("Серия проекта\nII-49") && texts.contains("Год постройки\n01.06.1998")
                && texts.contains("Ввод в эксплуатацию\n15.03.1999"));
        // The link's count of 10 matches the number of rows the documents list must show below.
        assertEquals("Документы (10)", ((TextView) info.requireView().findViewById(R.id.documents_link)).getText().toString());

        // The house's documents open as a list of their own, with no search.
        info.requireView().findViewById(R.id.documents_container).performClick();
        // The click only records a start intent in the shadow application; nextIntent takes it and
        // checks its class, and launch builds the activity from it.
        DocumentsListActivity documents = launch(DocumentsListActivity.class, nextIntent(DocumentsListActivity.class));
        RecyclerView list = documents.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        // NewsTest.menu builds the options menu afresh, so a null item means this list never adds
        // search, not merely that search is hidden.
        assertNull(NewsTest.menu(documents).findItem(R.id.search));

        // The main activity is still live underneath, so the address can be changed there after
        // the documents list has been checked.
        info.requireView().findViewById(R.id.address_selector_view).performClick();
        settle();
        // The selector's dialog list is looked up through the library's R class, not the app's,
        // and row scrolls it until the second address shows.
        row((RecyclerView) dialogView(main, ru.velrefen.nvs.android.R.id.list), "ул. Лесная, д. 8, корп. 2, кв. 1").performClick();
        // A second phone number shows that the fragment reloaded house info for the newly chosen
        // address.
        waitUntil(() -> visibleTexts(main).contains("+74957654321"));
        assertTrue(visibleTexts(main).contains("lesnaya8@velrefen.example"));
    }

    @Test
    public void housePhotoOpensInTheViewerAndIsShared() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        openFirstHousePhoto(signedIn(IVANOV, IVANOV_TOKEN));
        // The viewer starts only after the photo has been downloaded; next waits for that start
        // and launches the viewer.
        AttachmentActivity viewer = next(AttachmentActivity.class);
        String path = viewer.getIntent().getStringExtra(AttachmentActivity.ARG_FILE_PATH);
        // The file the viewer got must match, byte for byte, a fresh GET of the same file from the
        // server.
        assertArrayEquals(bytes(StandInServer.BASE_URL + "files/house-10-yard.png"), java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));

        shadowOf(viewer).clickMenuItem(R.id.share);
        // The share intent is read right after the menu click, without waiting, so the click must
        // start it synchronously.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must belong to this FileProvider authority; AppRun.endProcess clears
        // FileProvider's cached providers so that each test resolves it in its own sandbox.
        assertEquals("ru.velrefen.nvs.android.fileprovider", shared.getAuthority());
        // The receiving app sees the viewed file (closing a provider's stream reaches a JDK internal here).
        try (android.database.Cursor file = viewer.getContentResolver().query(shared, null, null, null, null)) {
            // The query goes through the provider's own query, so a matching display name and size
            // show that the URI maps back to exactly the viewed file.
            assertTrue(file.moveToFirst());
            assertEquals(new java.io.File(path).getName(), file.getString(file.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(new java.io.File(path).length(), file.getLong(file.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
    }

    /** A photo that finishes downloading while the app is away leaves no waiting dialog behind. */
    @Test
    public void housePhotoDownloadedWhileAwayLeavesNoWaitingDialog() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        signInState(IVANOV, IVANOV_TOKEN);
        // Built with a controller rather than launch, so that the test can pause, stop, restart
        // and resume the same activity.
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        HouseInfoFragment info = openFirstHousePhoto(run.get());
        // The app is stopped before the download finishes; nextIntent then waits for the viewer's
        // start while the app is away.
        run.pause().stop();
        nextIntent(AttachmentActivity.class);
        // After the app comes back to the front, the fragment must not keep its waiting dialog,
        // even though the download ended while it was stopped.
        run.restart().resume();
        settle();
        // The waiting dialog is looked up by its class name used as a tag in the fragment's child
        // manager.
        assertNull(info.getChildFragmentManager().findFragmentByTag(WaitingDialog.class.getName()));
    }

    /** The house info section, where the first of the house's photos is tapped. */
    static HouseInfoFragment openFirstHousePhoto(MainActivity main) {
        openSection(main, NavigationSections.HOUSE_INFO);
        HouseInfoFragment info = screen(main, HouseInfoFragment.class);
        RecyclerView photos = info.requireView().findViewById(R.id.images_scroller);
        // The seed house has two photos; waiting for that count keeps the test from tapping before
        // the adapter is filled.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        // settle lets the RecyclerView lay out its children, so getChildAt(0) returns a row.
        settle();
        photos.getChildAt(0).performClick();
        return info;
    }

    @Test
    public void myDocumentsPageUnviewedFirstAndDownload() throws Exception {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        // The dashboard must be on screen before its menu item can be clicked.
        screen(main, ru.velrefen.screens.dashboard.DashboardFragment.class);
        settle();
        shadowOf(main).clickMenuItem(R.id.dashboard_doc);
        DocumentsListActivity documents = launch(DocumentsListActivity.class, nextIntent(DocumentsListActivity.class));
        RecyclerView list = documents.findViewById(R.id.list);
        // count includes only Document items, skipping any other rows the adapter holds; the first
        // page brings at least 10.
        waitUntil(() -> count(list) >= 10);
        Document first = (Document) items(list).get(0);
        assertEquals("Отчёт управляющей компании за 2023 год", first.getName());
        // Unviewed documents come first, so the first row is a report that the resident has not
        // yet opened.
        assertFalse(first.isViewedByClient());
        // Scrolling to the last row makes the list fetch the next page, which brings the total to
        // 12 documents.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> count(list) == 12);

        row(list, "Акт осмотра общего имущества").performClick();
        // Tapping a document queues a DownloadManager request rather than opening it on the spot.
        DownloadManager.Request request = lastDownload();
        assertEquals(StandInServer.BASE_URL + "files/inspection-act.pdf", shadowOf(request).getUri().toString());
        playDownload(request);
        // Once the download is played, the server must list resident id 1 among the viewers of the
        // tapped document, which has id 2 in the seed.
        assertTrue(viewed(2));
    }

    @Test
    public void searchedDocumentDownloadsAfterTheStoragePermission() throws Exception {
        signedIn(IVANOV, IVANOV_TOKEN);
        // The app has asked for storage access before.
        LocalRepository.getInstance().setPrefRequestPermissionFirst(false);
        // The search screen is launched directly, without going through the main screen.
        DocumentsSearchHostActivity host = launch(DocumentsSearchHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentsSearchHostActivity.class));
        SearchView query = host.findViewById(R.id.search_view);
        // Passing false sets the text without submitting, so results must come from the typed
        // prefix alone.
        query.setQuery("сверк", false);
        RecyclerView results = host.findViewById(R.id.search_result_list);
        row(results, "Акт сверки по лицевому счёту 100200301").performClick();

        // Storage access has not been granted and the app has asked before, so it starts
        // PermissionsActivity instead of downloading.
        Intent ask = nextIntent(PermissionsActivity.class);
        PermissionsActivity permissions = launch(PermissionsActivity.class, ask);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // No system dialog appears under Robolectric, so the grant is set on the shadow
        // application and the callback is invoked by hand with request code 0.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.RESULT_PERMISSIONS_GRANTED, shadowOf(permissions).getResultCode());
        // The permission screen's result is handed back to the search host by hand, and this is
        // what lets the download go ahead.
        shadowOf(host).receiveResult(ask, shadowOf(permissions).getResultCode(), null);

        DownloadManager.Request request = lastDownload();
        assertEquals(StandInServer.BASE_URL + "files/reconciliation-101.pdf", shadowOf(request).getUri().toString());
        playDownload(request);
        assertTrue(viewed(10));
    }

    @Test
    public void appReviewIsSentWithAPhotoAndThanked() throws Exception {
        MainActivity main = signedIn(IVANOV, IVANOV_TOKEN);
        RecyclerView dashboard = main.findViewById(R.id.recycler_view);
        // tap finds the title inside the dashboard row and clicks its nearest parent that has a
        // click listener.
        tap(row(dashboard, main.getString(R.string.rate_app_title)), main.getString(R.string.rate_app_title));
        Intent rate = nextIntent(RateAppActivity.class);
        RateAppActivity review = launch(RateAppActivity.class, rate);
        // Send stays disabled until the form has content.
        assertFalse(review.findViewById(ru.velrefen.nvs.android.R.id.send_button).isEnabled());
        ((TextView) review.findViewById(R.id.comment)).setText("Удобно передавать показания");

        devicePictures(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        review.findViewById(R.id.photo).performClick();
        Intent pick = nextIntent(ImagePickerActivity.class);
        ImagePickerActivity picker = launch(ImagePickerActivity.class, pick);
        RecyclerView pictures = picker.findViewById(R.id.image_picker_recycler_view);
        // Two items: the camera entry at position 0 and the single device picture.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        settle();
        pictures.getChildAt(1).performClick();
        picker.findViewById(ru.velrefen.nvs.android.R.id.send_button).performClick();
        // The picker's result goes back to the review screen by hand, as Robolectric does not
        // deliver it.
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        review.findViewById(ru.velrefen.nvs.android.R.id.send_button).performClick();
        // The review screen finishes only after the server has accepted the review, so the server
        // data can be read once it is finishing.
        waitUntil(review::isFinishing);
        JsonObject sent = StandInServer.data().getAsJsonArray("appReviews").get(0).getAsJsonObject();
        assertEquals("Удобно передавать показания", sent.get("message").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());

        // The main screen receives the review screen's result, and the thank-you dialog comes from
        // that result.
        shadowOf(main).receiveResult(rate, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        assertNotNull(find(NewsTest.dialog(main, ru.velrefen.dialogs.ReviewSentDialog.class).getDialog().getWindow().getDecorView(),
                "Спасибо! Ваш отзыв отправлен"));
    }

    @Test
    public void filePickerReturnsNoMoreFilesThanAllowed() {
        signedIn(IVANOV, IVANOV_TOKEN);
        // The picker may return at most 2 files.
        FilePickerActivity picker = launch(FilePickerActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_FILE_TO_ADD, 2));
        picker.findViewById(R.id.show_gallery_button).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery is asked for several files at once.
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Intent chosen = new Intent();
        ClipData clip = ClipData.newRawUri("files", Uri.parse("content://media/external/file/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/file/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/file/3")));
        chosen.setClipData(clip);
        // Three files come back, one more than the limit allows.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, chosen);
        // Only the first two of the three files are kept, in the order they were chosen.
        ArrayList<Uri> files = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("photo_path_list");
        assertEquals(2, files.size());
        assertEquals("content://media/external/file/1", files.get(0).toString());
    }

    // ---- helpers

    static int count(RecyclerView list) {
        // Counts only Document items, so any other rows the list's adapter holds do not affect the
        // total.
        int n = 0;
        for (Object item : items(list)) {
            if (item instanceof Document) n++;
        }
        return n;
    }

    static DownloadManager.Request lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // The request is queued asynchronously after the tap, so this polls until one appears and
        // then takes the newest.
        waitUntil(() -> downloads.getRequestCount() > 0);
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /** Plays the download manager: fetches the file with the request's headers and marks it done; returns its id. */
    static long playDownload(DownloadManager.Request request) throws Exception {
        java.net.URLConnection connection = new java.net.URL(shadowOf(request).getUri().toString()).openConnection();
        // The same headers the app set on the request are sent with the GET, so the server sees
        // them as it would from the system's download manager.
        for (android.util.Pair<String, String> header : shadowOf(request).getRequestHeaders()) {
            connection.setRequestProperty(header.first, header.second);
        }
        byte[] file;
        try (InputStream in = connection.getInputStream()) {
            file = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so the PDF signature check works on the raw
        // bytes.
        assertTrue(new String(file, java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        java.io.File destination = new java.io.File(shadowOf(request).getDestination().getPath());
        // The destination's folder may not exist yet in the test sandbox.
        destination.getParentFile().mkdirs();
        java.nio.file.Files.write(destination.toPath(), file);
        // A successful status lets the app treat the download as finished once it reads it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return shadowOf(request).getId();
    }

    static boolean viewed(long documentId) {
        for (JsonElement d : StandInServer.data().getAsJsonArray("documents")) {
            JsonObject document = d.getAsJsonObject();
            if (document.get("id").getAsLong() == documentId) {
                // True only if the document's viewedBy list holds resident id 1; an unknown
                // document id gives false.
                return document.getAsJsonArray("viewedBy").contains(new com.google.gson.JsonPrimitive(1L));
            }
        }
        return false;
    }
}
