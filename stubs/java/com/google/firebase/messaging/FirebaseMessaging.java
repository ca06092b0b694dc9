// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase needs Play services, absent here).
package com.google.firebase.messaging;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The token is made on the device and kept in its preferences; sent messages go nowhere but a list tests read. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final List<RemoteMessage> SENT = Collections.synchronizedList(new ArrayList<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The same token for as long as the app's data lives. */
    public synchronized Task<String> getToken() {
        SharedPreferences preferences = application()
                .getSharedPreferences("firebase_messaging", Application.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            // Unlike Firebase, a new token here never reaches onNewToken.
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public void send(RemoteMessage message) {
        SENT.add(message);
    }

    /** Test hook: the messages sent so far, oldest first. */
    public static List<RemoteMessage> getSentForTests() {
        return new ArrayList<>(SENT);
    }

    // Firebase finds the application by itself; so does this stand-in
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
