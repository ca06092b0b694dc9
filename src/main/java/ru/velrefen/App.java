package ru.velrefen;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import ru.velrefen.helpers.AnalyticsHelper;

/**
 * The application: gives the code its context and the app-wide settings.
 */
public class App extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below so anything they reach through getContext already sees it.
        context = this;

        AnalyticsHelper.init(this);

        // What WorkManager's own initializer does in a merged manifest, once per process.
        WorkManager.initialize(this, new Configuration.Builder().build());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Name under which the router knows this app's brand; may be empty.
     */
    public static String getRouterContext() {
        // Reads the resource on every call and throws if called before onCreate sets context.
        return context.getString(R.string.router_context);
    }

    public static void showToast(final String message) {
        // Needs a thread with a Looper, normally the main one.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
