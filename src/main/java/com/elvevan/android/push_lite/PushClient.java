package com.elvevan.android.push_lite;

import android.content.Context;

import com.elvevan.android.push_lite.exception.InvalidTokenException;

import java.io.IOException;

/**
 * A push notification service (PNS) the library receives pushes through.
 */
public abstract class PushClient {

    /**
     * Current push token of this PNS.
     */
    public abstract String getToken(Context context) throws InvalidTokenException, IOException;

    /**
     * Tells the PNS that the message was received.
     */
    public abstract void sendAck(Context context, String messageId);

    /**
     * Sender the pushes of this PNS come from; null accepts any sender.
     */
    public abstract String getSenderId();

    /**
     * Name of the PNS, e.g. "gcm".
     */
    public abstract String getPns();
}
