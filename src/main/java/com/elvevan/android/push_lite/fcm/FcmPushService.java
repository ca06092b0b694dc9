/*
 * Receives FCM callbacks. onNewToken keeps the latest token in the static newToken field, which
 * FcmPushClient reads, and schedules registration. onMessageReceived forwards message data as a
 * Bundle to PushSenderWorker. onCreate builds the proxy configuration that supplies the FCM
 * PushClient used to filter senders; while that configuration is null, incoming messages are
 * dropped.
 */
package com.elvevan.android.push_lite.fcm;

import android.text.TextUtils;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.ProxyConfiguration;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmPushService extends FirebaseMessagingService {
    public static String newToken;

    private ProxyConfiguration proxyConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        this.proxyConfiguration = new LiteProxyConfiguration(getApplicationContext());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.d("On new token call");
        // Empty tokens and repeats of the stored token are ignored, so registration is scheduled
        // only when the token actually changes.
        if (!TextUtils.isEmpty(token) && !token.equals(newToken)) {
            Logger.d("On FCM token refresh");
            newToken = token;
            RegistrationWorker.Companion.register(this);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d("Message received from FCM: %s", remoteMessage.toString());
        Logger.d("Sending push received (to server and FCM)");
        String from = remoteMessage.getFrom();
        PushClient pushClient = getFcmPushClient();
        if (pushClient == null) {
            return;
        }
        String senderId = pushClient.getSenderId();
        // A null sender ID accepts messages from any sender; otherwise a message whose getFrom()
        // differs from the configured sender ID is dropped.
        if (senderId != null && !senderId.equals(from)) {
            Logger.d("Push is send via FCM from other client: %s", from);
            return;
        }

        PushSenderWorker.Companion.onNewPush(this, FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE,
                CommonUtils.mapToBundle(remoteMessage.getData()));
    }

    private PushClient getFcmPushClient() {
        if (this.proxyConfiguration == null) {
            return null;
        }
        return this.proxyConfiguration.getPushClient(FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE);
    }
}
