/*
 * Wraps Firebase Cloud Messaging as a PushClient that reports a sender ID read from string
 * resources, returns the token cached in the static FcmPushService.newToken and sends upstream
 * acknowledgements. With no cached token, getToken starts an asynchronous Firebase request and
 * throws. When that request completes, it stores any token it received and calls
 * RegistrationWorker.register. The isTokenRequested flag is set by that completion and read by
 * getToken, and it decides whether an empty token triggers a new request or an IOException.
 */
package com.elvevan.android.push_lite.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.exception.InvalidTokenException;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.UUID;

public final class FcmPushClient extends PushClient {

    public static final String
            GOOGLE_PUSH_NOTIFICATION_SERVICE = "gcm";

    private final String fcmSenderId;
    private boolean isTokenRequested = false;

    public FcmPushClient(Context context) {
        fcmSenderId = CommonUtils.getStringResourceByName(context, "gcm_defaultSenderId");
    }

    @Override
    public String getToken(Context context) throws InvalidTokenException, IOException {
        String newToken = FcmPushService.newToken;
        if (TextUtils.isEmpty(newToken)) {
            // Right after a request has completed, an empty token is reported as IOException
            // instead of requesting again; the next call asks again.
            if (isTokenRequested) {
                isTokenRequested = false;
                throw new IOException();
            }
            // Example: the first call with no token starts a request and throws
            // InvalidTokenException. If the request fails, the listener sets the flag and
            // registers again, so the next call throws IOException and clears the flag, and a
            // third call starts a new request.
            requestToken(context);
            throw new InvalidTokenException("Invalid token requested from FCM: " + newToken);
        } else {
            return newToken;
        }
    }

    private void requestToken(Context context) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // Set even on failure, so the registration below throws IOException rather than
            // request again from here.
            this.isTokenRequested = true;
            if (task.isSuccessful()) {
                FcmPushService.newToken = task.getResult();
            }
            RegistrationWorker.Companion.register(context);
        });
    }

    @Override
    public void sendAck(Context context, String messageId) {
        Bundle data = new Bundle();
        data.putString("processed", "true");
        Logger.d("Send ack to FCM for messageId = %s", messageId);
        FirebaseMessaging.getInstance().send(
                new RemoteMessage.Builder(fcmSenderId + "@gcm.googleapis.com")
                        .setMessageId(messageId != null ? "ack" + messageId : UUID.randomUUID().toString())
                        .build()
        );
        Logger.d("Ack to FCM for messageId = %s is sent", messageId);
    }

    @Override
    public String getSenderId() {
        return fcmSenderId;
    }

    @Override
    public String getPns() {
        return GOOGLE_PUSH_NOTIFICATION_SERVICE;
    }
}
