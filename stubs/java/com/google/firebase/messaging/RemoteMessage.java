// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase needs Play services, absent here).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String to;
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    private RemoteMessage(String to, String from, String messageId, Map<String, String> data) {
        this.to = to;
        this.from = from;
        this.messageId = messageId;
        this.data = data;
    }

    /** A received message as the platform hands it over: "from" names the sender, the other string entries are the data. */
    public RemoteMessage(Bundle bundle) {
        // Only "from" is read out here: the message id stays null and reserved keys land in data,
        // unlike Firebase.
        this(null, bundle.getString("from"), null, new HashMap<>());
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (!"from".equals(key) && value != null) {
                data.put(key, value);
            }
        }
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Builds an upstream message to send. */
    public static class Builder {
        private final String to;
        private String messageId;

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, null, messageId, new HashMap<>());
        }
    }
}
