/*
 * Robolectric tests of push handling. Starting MainActivity registers the device with
 * StandInServer's push service; pushes made there are fed to FcmPushService as FCM would deliver
 * them, and the notifications that reach NotificationManager are tapped to see which screen opens.
 * settle drains background work: it waits for WorkManager to go idle, then runs each JobWorkItem
 * the JobWork shadow caught through NotificationService.onHandleWork, and repeats until nothing
 * new is queued. Notifications are looked up by the hash code of the push's messageId. ScreensOf
 * and started both turn navigation arguments into strings like "RequestTabsFragment tab=0
 * id=1001", which the tests compare with expected values.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.elvevan.android.push_lite.PushController;
import com.elvevan.android.push_lite.fcm.FcmPushService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import ru.velrefen.pushes.NotificationService;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.adverts.comments.AdvertCommentsActivity;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.details.chat.RequestChatFragment;
import ru.velrefen.standin.StandInServer;

/**
 * Push notifications: the device registers with the push server and its address reaches the profile; a push
 * arrives through FCM, is shown and, tapped, opens its screen; read marks and the messages the device missed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.JobWork.class)
public class PushTest extends AppRun {

    /** The platform's job scheduler, keeping the work JobIntentService enqueues, which the test then runs as the platform would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it outlives a test; signedIn clears it before each one. Every access locks on
         * the list itself, since work can be enqueued off the main thread.
         */
        static final List<JobWorkItem> queued = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Records the item, then calls the shadow's own enqueue so its usual bookkeeping still
            // happens.
            synchronized (queued) {
                queued.add(work);
            }
            return super.enqueue(job, work);
        }
    }

    /**
     * Keys read from navigation bundles; they must equal the keys MainActivity writes, or
     * navigation() silently leaves those parts out.
     */
    private static final String TAB = "MainActivity.TAB_NAVIGATION_EXTRA";
    private static final String INNER = "MainActivity.INNER_SECTION_NAVIGATION_EXTRA";
    private static final String ID = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA";

    private Application app;
    /** The screens MainActivity put in its container, as handed to them (class, tab, inner section, id). */
    private final List<String> screens = new ArrayList<>();

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        // The queue is static, so work left by an earlier test is dropped here.
        JobWork.queued.clear();
        signIn();
        // Registered after sign-in and before any launch, so every MainActivity a test starts is
        // watched.
        app.registerActivityLifecycleCallbacks(new ScreensOf(screens));
    }

    /** The state sign-in leaves: the instance's endpoint, the resident's phone and token, the toggles. */
    static void signIn() {
        // Uses AppRun's signInState with the first resident's phone and token.
        signInState("+79990000001", "tenant-token-ivanov");
    }

    @Test
    public void deviceRegistersAndItsAddressIsSavedOnTheProfile() {
        launch(MainActivity.class, new Intent(app, MainActivity.class));

        String address = deviceAddress();
        // The first device the push service registered must carry this address and the app's
        // package name.
        JsonObject device = StandInServer.data().getAsJsonArray("pushDevices").get(0).getAsJsonObject();
        assertEquals(address, device.get("deviceAddress").getAsString());
        assertEquals(app.getPackageName(), device.get("appId").getAsString());
        JsonObject resident = StandInServer.data().getAsJsonArray("residents").get(0).getAsJsonObject();
        // The address reaches the resident's profile asynchronously, hence the wait.
        waitUntil(() -> resident.has("deviceAddress") && address.equals(resident.get("deviceAddress").getAsString()));
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        String device = deviceAddress();
        // LinkedHashMap keeps insertion order, so pushes are sent and tapped in the same order.
        // Each value holds the entity id (null when none) and the expected description of what
        // opens.
        Map<String, String[]> expected = new LinkedHashMap<>();
        expected.put("TICKET", new String[]{"1001", "RequestTabsFragment tab=0 id=1001"});
        expected.put("NEWS", new String[]{"3", "AdvertDetailsActivity tab=232 id=3"});
        expected.put("BILL", new String[]{"12", "InvoiceInfoActivity id=12"});
        expected.put("BILLS", new String[]{null, "BillsTabFragment tab=1"});
        expected.put("PERSONAL_ACCOUNT_UTILITIES", new String[]{"101", "BillsTabFragment tab=0 inner=" + PaymentInfo.Type.UTILITIES.ordinal() + " id=101"});
        expected.put("PERSONAL_ACCOUNT_REPAIRS", new String[]{"101", "BillsTabFragment tab=0 inner=" + PaymentInfo.Type.REPAIR.ordinal() + " id=101"});
        expected.put("METERS_CONFIGURATION_ITEM", new String[]{"101", "CountersFragment id=101"});
        expected.put("NEW_DOCUMENT", new String[]{null, "DocumentsListActivity"});
        expected.put("SURVEY", new String[]{"5", "DashboardFragment"});
        Map<String, Map<String, String>> pushes = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> type : expected.entrySet()) {
            // sendPush returns the data map that FCM would carry for that message.
            pushes.put(type.getKey(), StandInServer.sendPush(device, "Уведомление", "Тип " + type.getKey(), type.getKey(), type.getValue()[0]));
            // Each push is delivered at once; notification later runs settle, which builds the
            // notifications.
            deliver(pushes.get(type.getKey()));
        }

        for (Map.Entry<String, String[]> type : expected.entrySet()) {
            MainActivity main = tap(notification(pushes.get(type.getKey())));
            String want = type.getValue()[1];
            // A description containing "Activity" means the push opens its own activity, read from
            // the next started intent; otherwise it is the last screen put into main's container.
            assertEquals(type.getKey(), want, want.contains("Activity") ? started() : screens.get(screens.size() - 1));
            // Main is finished before the next tap, so each tap starts a fresh one.
            main.finish();
        }
    }

    @Test
    public void pushWithoutItsEntityIdStillShowsAndOpensTheApp() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        Map<String, String> push = StandInServer.sendPush(deviceAddress(), "Заявка", "Заявка обновлена", "TICKET", null);
        deliver(push);
        tap(notification(push)).finish();
        // Tapping a push with no entity id still gets its message marked read on the server.
        waitUntil(() -> read(push));
    }

    @Test
    public void missedMessagesComeWithTheNextPushAndAreMarkedRead() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        String device = deviceAddress();
        // Sent but never delivered, this message plays the one the device missed.
        Map<String, String> missed = StandInServer.sendPush(device, "Новости", "Отключение воды 12 июня", "NEWS", "3");
        Map<String, String> push = StandInServer.sendPush(device, "Счета", "Выставлен счёт", "BILL", "12");

        // Delivering the later push also brings in the missed message, which gets its own
        // notification.
        deliver(push);
        Notification missedNotification = notification(missed);
        assertEquals("Отключение воды 12 июня", missedNotification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's action is the type followed by the entity id, here NEWS and 3.
        assertEquals("NEWS3", shadowOf(missedNotification.contentIntent).getSavedIntent().getAction());
        notification(push);
        waitUntil(() -> read(missed) && read(push));

        // the missed message's own push, coming late, is not shown again
        manager().cancelAll();
        deliver(missed);
        settle();
        assertNull("shown again", shadowOf(manager()).getNotification(null, missed.get("messageId").hashCode()));
    }

    @Test
    public void messagesTheDeviceHasHadAreNotShownAgain() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        String device = deviceAddress();
        Map<String, String> first = StandInServer.sendPush(device, "Заявка", "Заявка выполнена", "TICKET", "1001");
        deliver(first);
        notification(first);
        // Clears the first notification, so any later one for it must be new.
        manager().cancelAll();

        Map<String, String> second = StandInServer.sendPush(device, "Новости", "Собрание жильцов", "NEWS", "3");
        deliver(second);
        // The first push arrives again after the second; its message was already had, so no new
        // notification may appear.
        deliver(first);
        notification(second);
        assertNull("shown again", shadowOf(manager()).getNotification(null, first.get("messageId").hashCode()));
    }

    @Test
    public void requestChatPushOpensTheChatWhichReloadsOnTheNextOne() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        String device = deviceAddress();
        Map<String, String> push = StandInServer.sendPush(device, "Заявка", "Новое сообщение по заявке", "TICKET_MESSAGE", "1012");
        deliver(push);
        Notification notification = notification(push);
        // Chat pushes use this channel and keep the pushed text as the notification's text.
        assertEquals("NVS_base_channel_id", notification.getChannelId());
        assertEquals("Новое сообщение по заявке", notification.extras.getString(Notification.EXTRA_TEXT));
        MainActivity main = tap(notification);
        // Tab 1 of the request screen is the chat.
        assertEquals("RequestTabsFragment tab=1 id=1012", screens.get(screens.size() - 1));
        waitUntil(() -> !chatTexts(main).isEmpty());

        // A new comment goes into the server's data first, so the reload the next push causes has
        // something new to show.
        StandInServer.data().getAsJsonArray("ticketComments").add(JsonParser.parseString("{\"id\": 10000, \"ticketId\": 1012, "
                + "\"message\": \"Мастер придёт завтра в 10:00\", \"creationDate\": \"2024-06-11T09:00:00\", \"files\": [], "
                + "\"author\": {\"id\": 50, \"name\": \"Диспетчер Сидорова\", \"firstName\": \"Елена\", \"lastName\": \"Сидорова\", \"tenant\": false}}"));
        deliver(StandInServer.sendPush(device, "Заявка", "Мастер придёт завтра в 10:00", "TICKET_MESSAGE", "1012"));
        settle();
        waitUntil(() -> chatTexts(main).contains("Мастер придёт завтра в 10:00"));
        // After the reload each comment must appear exactly once.
        NewsTest.eachCommentOnce(chatView(main));
    }

    @Test
    public void newsCommentPushOpensTheCommentsWhichReloadOnTheNextOne() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        String device = deviceAddress();
        Map<String, String> push = StandInServer.sendPush(device, "Новости", "Новый комментарий", "NEWS_COMMENT", "13");
        deliver(push);
        tap(notification(push));
        // The tap leads through the news details screen to its comments screen; next launches each
        // in turn.
        next(AdvertDetailsActivity.class);
        RecyclerView list = next(AdvertCommentsActivity.class).findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && NewsTest.shows(list, "Во сколько включат воду?"));

        // As in the chat test, the comment is added to the data before its push arrives.
        StandInServer.data().getAsJsonArray("newsComments").add(JsonParser.parseString("{\"id\": 100, \"newsId\": 13, "
                + "\"authorId\": 1001, \"text\": \"Воду включат в 18:00\", \"creationDate\": \"2024-04-10T17:00:00\"}"));
        deliver(StandInServer.sendPush(device, "Новости", "Воду включат в 18:00", "NEWS_COMMENT", "13"));
        settle();
        waitUntil(() -> NewsTest.shows(list, "Воду включат в 18:00"));
        NewsTest.eachCommentOnce(list);
    }

    // ---- helpers

    /** The device's address on the push server, once registration is through. */
    private String deviceAddress() {
        // Registration finishes asynchronously; the address stays null until then.
        waitUntil(() -> PushController.getInstance(app).getDeviceAddress() != null);
        return PushController.getInstance(app).getDeviceAddress();
    }

    /** FCM hands the push's data to the app's messaging service. */
    private void deliver(Map<String, String> data) {
        // The action FCM uses for incoming messages; each data entry becomes a string extra.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        data.forEach(intent::putExtra);
        // Creates the service and runs one onStartCommand with flags 0 and start id 1, as the
        // platform would start it.
        Robolectric.buildService(FcmPushService.class, intent).create().startCommand(0, 1);
    }

    /** Lets the app's background work finish: WorkManager's workers, and NotificationService's work run as the platform would. */
    private void settle() throws Exception {
        // onHandleWork is protected in JobIntentService, so it is called by reflection on a
        // NotificationService instance.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // Work in any of these states is still pending.
        WorkQuery active = WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).build();
        while (true) {
            waitUntil(() -> {
                try {
                    // Exceptions are wrapped in AssertionError because the lambda cannot throw
                    // checked ones.
                    return WorkManager.getInstance(app).getWorkInfos(active).get().isEmpty();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            List<JobWorkItem> work;
            // Takes a copy and clears the list under the lock, so work queued while handling this
            // batch is picked up in the next round.
            synchronized (JobWork.queued) {
                work = new ArrayList<>(JobWork.queued);
                JobWork.queued.clear();
            }
            // Returns only when WorkManager is idle and a round finds no queued items.
            if (work.isEmpty()) return;
            for (JobWorkItem item : work) {
                // A new service instance handles each item.
                onHandleWork.invoke(Robolectric.buildService(NotificationService.class).create().get(), item.getIntent());
            }
        }
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification of a pushed message, once the app has dealt with what came in. */
    private Notification notification(Map<String, String> push) throws Exception {
        settle();
        // Notifications are posted with no tag and the messageId's hash code as their id.
        Notification notification = shadowOf(manager()).getNotification(null, push.get("messageId").hashCode());
        assertNotNull("no notification for " + push, notification);
        return notification;
    }

    /** The person taps the notification: its intent starts the main screen. */
    private MainActivity tap(Notification notification) throws Exception {
        assertNotNull("the notification opens nothing", notification.contentIntent);
        // Clears earlier starts, so next finds the activity this tap starts.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        return next(MainActivity.class);
    }

    /** The next activity the app starts, with the navigation it is handed. */
    private String started() {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = {null};
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The regex removes everything up to the last dot, so a.b.InvoiceInfoActivity becomes
        // InvoiceInfoActivity; the navigation bundle and invoice id are added when present.
        return started[0].getComponent().getClassName().replaceAll(".*\\.", "")
                + navigation(started[0].getBundleExtra(AdvertDetailsActivity.ARG_NAVIGATION_BUNDLE))
                + (started[0].hasExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID) ? " id=" + started[0].getLongExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID, -1) : "");
    }

    private static boolean read(Map<String, String> push) {
        for (JsonElement m : StandInServer.data().getAsJsonArray("pushMessages")) {
            JsonObject message = m.getAsJsonObject();
            // Returns the server's read flag; false also when the message is not in the data at
            // all.
            if (message.get("id").getAsString().equals(push.get("messageId"))) return message.get("read").getAsBoolean();
        }
        return false;
    }

    /** The request chat's list in the main screen, or null before it is shown. */
    private static RecyclerView chatView(MainActivity main) {
        // The chat is a child of the fragment in main's container; the list is returned only once
        // that chat fragment has a view.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof RequestChatFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /** The texts of the request chat shown in the main screen. */
    private static String chatTexts(MainActivity main) {
        RecyclerView list = chatView(main);
        if (list == null) return "";
        // A detached RecyclerView creates no rows until it is measured and laid out; 20000 pixels
        // tall leaves room to lay out every comment.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder out = new StringBuilder();
        texts(list, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** " tab=.. inner=.. id=.." of a navigation bundle, as far as it has them. */
    private static String navigation(Bundle nav) {
        if (nav == null) return "";
        // A bundle holding only TAB 0 and ID 1001 gives " tab=0 id=1001"; missing keys add
        // nothing.
        return (nav.containsKey(TAB) ? " tab=" + nav.getInt(TAB) : "")
                + (nav.containsKey(INNER) ? " inner=" + nav.getInt(INNER) : "")
                + (nav.containsKey(ID) ? " id=" + nav.getLong(ID) : "");
    }

    /** Notes each screen put in MainActivity's container with the navigation handed to it, before the screen uses it up. */
    private static final class ScreensOf implements Application.ActivityLifecycleCallbacks {
        private final List<String> screens;

        ScreensOf(List<String> screens) {
            this.screens = screens;
        }

        @Override
        public void onActivityPreCreated(@NonNull Activity activity, Bundle state) {
            // Pre-created runs before MainActivity's onCreate, so fragments it adds while being
            // created are seen too.
            if (!(activity instanceof MainActivity)) return;
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                    // Only top-level fragments placed in the main container are recorded.
                    if (f.getParentFragment() != null || f.getId() != R.id.main_container) return;
                    // Arguments are read at attach, before the screen consumes them.
                    Bundle args = f.getArguments() == null ? new Bundle() : f.getArguments();
                    // The navigation bundle is taken under RequestTabsFragment's key if present,
                    // otherwise under BillsTabFragment's.
                    Bundle nav = args.containsKey(RequestTabsFragment.NAVIGATION_BUNDLE_ARG)
                            ? args.getBundle(RequestTabsFragment.NAVIGATION_BUNDLE_ARG) : args.getBundle(BillsTabFragment.NAVIGATION_BUNDLE_ARG);
                    // CountersFragment takes its entity id as a separate argument, added as " id="
                    // when present.
                    screens.add(f.getClass().getSimpleName() + navigation(nav)
                            + (args.containsKey(CountersFragment.ARG_ENTITY_ID) ? " id=" + args.getLong(CountersFragment.ARG_ENTITY_ID) : ""));
                }
            }, false);
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
