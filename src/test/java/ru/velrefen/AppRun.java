package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.velrefen.mvc.models.LoginModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.standin.StandInServer;

/** Base of the job tests: the stand-in server is up and fresh, and the app is driven as a user would. */
public abstract class AppRun {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Each test class runs in its own sandbox, with its own copy of the server's classes: the port is handed on. */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Each test starts from the seed's data and a fresh install (the in-memory Realm outlives a test). */
    @Before
    public void resetServer() {
        StandInServer.reset();
        LocalRepository.getInstance().clear();
    }

    /**
     * Each test is a new process of the app: what the test left queued on the main looper runs while the app is still
     * there, and WorkManager's process-wide instance ends with it (the next App makes its own).
     */
    @After
    public void endProcess() throws Exception {
        try {
            // Calls still on the wire (OkHttp names a thread after the call it runs) finish while the app is still there,
            // so none reads the next test's empty token and answers into its app.
            long end = System.currentTimeMillis() + 5000;
            for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                boolean calling = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
                quiet = calling ? 0 : quiet + 1;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Libraries' own looper threads (analytics' event thread) finish their work while the app is still there.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && thread.isAlive() && ((HandlerThread) thread).getLooper() != null) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        } finally {
            WorkManagerImpl.setDelegate(null);
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The file provider's folders are this test's sandbox.
            Field providers = FileProvider.class.getDeclaredField("sCache");
            providers.setAccessible(true);
            ((Map<?, ?>) providers.get(null)).clear();
        }
    }

    /** The state sign-in leaves: the instance's endpoint, the resident's phone and token, the toggles. */
    public static void signInState(String phone, String token) {
        LocalRepository repository = LocalRepository.getInstance();
        repository.setEndpoint(StandInServer.INSTANCE_URL);
        RetrofitManager.initRetrofit();
        repository.setRegistered(phone, token);
        boolean[] loaded = {false};
        LoginModel.INSTANCE.loadToggleList(toggles -> loaded[0] = true, error -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
    }

    /** Signed in, then the main screen as the app opens it. */
    public static MainActivity openMain(String phone, String token) {
        signInState(phone, token);
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; network answers arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, checks it is the expected one and starts it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return launch(expected, started[0]);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Waits for the next activity the app starts and checks its class, without starting it; returns its intent. */
    public static Intent nextIntent(Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The texts of the dialogs the activity shows (DialogFragments of its fragment manager). */
    public static String dialogTexts(androidx.fragment.app.FragmentActivity activity) {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                collect(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }
}
