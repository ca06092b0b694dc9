// Stand-in for Firebase Analytics' FirebaseAnalytics (Firebase needs Play services, absent here).
package com.google.firebase.analytics;

import android.content.Context;

/** Sends nothing; it keeps the collection switch so tests can read it. */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private volatile Boolean collectionEnabled;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Test hook: the last value set, or null if never set. */
    public Boolean getCollectionEnabledForTests() {
        return collectionEnabled;
    }
}
