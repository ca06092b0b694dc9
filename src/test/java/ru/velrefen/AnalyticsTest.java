/*
 * Robolectric tests of what the app sends to Amplitude. A middleware on the shared Amplitude
 * instance copies each event payload into the static sent list while the client is kept offline.
 * One test signs in, opens the bills tab and checks an event payload and the identify payload. The
 * other switches off each toggle in turn and uses a marker event to show that nothing else was
 * logged. Server and local data are reset before each test by AppRun.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.amplitude.api.Amplitude;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.standin.StandInServer;
import ru.velrefen.widgets.NavigationSections;

/** Analytics: set up by App, the app's events go to Amplitude while the instance's AMPLITUDE toggle is on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppRun {

    /** What the Amplitude client was asked to send (it runs in the test's process, offline). */
    private static final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keeps the middleware from being added twice, since both the Amplitude instance and this
     * static flag outlive a single test.
     */
    private static boolean recording;

    @Before
    public void recordAmplitude() {
        if (!recording) {
            Amplitude.getInstance().addEventMiddleware((payload, next) -> {
                sent.add(payload.event);
                next.run(payload);
            });
            recording = true;
        }
        // Offline keeps events in the process while they still pass through the middleware.
        Amplitude.getInstance().setOffline(true);
        sent.clear();
    }

    @Test
    public void eventsGoToAmplitudeWithTheUsersProperties() throws Exception {
        PushTest.signIn();
        openBills();

        JSONObject event = waitForEvent("payments");
        assertEquals("action", event.getJSONObject("event_properties").getString("addresses"));
        JSONObject identify = waitForEvent("$identify");
        assertEquals("velrefen", identify.getJSONObject("user_properties").getJSONObject("$set").getString("instance_id"));
    }

    @Test
    public void noEventsWhileAmplitudeOrAnalyticsIsOff() throws Exception {
        for (String off : new String[]{"amplitude", "analytics"}) {
            // Each pass starts from the seed's data, so the previous pass's toggle change does not
            // carry over; the first pass repeats the reset done before the test.
            resetServer();
            sent.clear();
            StandInServer.setToggle(off, false);
            PushTest.signIn();
            openBills();

            // Amplitude sends in order on its own thread: a marker logged now comes after anything the app logged.
            Amplitude.getInstance().logEvent("marker");
            waitForEvent("marker");
            // The message names the toggle under test, so a failure shows which pass let events
            // through.
            assertEquals(off, "[marker]", types().toString());
        }
    }

    // ---- helpers

    /** The person opens the bills section of the main screen. */
    private static void openBills() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View bar = main.findViewById(R.id.main_bottom_navigation);
        // The bills tab may appear in the navigation bar after launch, so the test waits for its
        // view before clicking it.
        waitUntil(() -> bar.findViewWithTag(NavigationSections.BILLS) != null);
        bar.findViewWithTag(NavigationSections.BILLS).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof BillsTabFragment);
    }

    private static JSONObject waitForEvent(String type) throws Exception {
        waitUntil(() -> types().contains(type));
        // A list from Collections.synchronizedList must be locked by hand while iterating, because
        // the middleware can add events from another thread.
        synchronized (sent) {
            for (JSONObject event : sent) {
                if (type.equals(event.optString("event_type"))) return event;
            }
        }
        throw new AssertionError(type);
    }

    private static List<String> types() {
        List<String> types = new ArrayList<>();
        synchronized (sent) {
            for (JSONObject event : sent) types.add(event.optString("event_type"));
        }
        return types;
    }
}
