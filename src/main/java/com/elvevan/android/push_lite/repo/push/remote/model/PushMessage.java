/*
 * Carries one push message as four string fields and lets Android pass it between components
 * through a Parcel. writeToParcel and the Parcel constructor move the fields in the same fixed
 * order, and CREATOR is what the platform calls to rebuild instances. The public constructor sets
 * only the id and the text, so type and entityId stay null until a parcel supplies them.
 */
package com.elvevan.android.push_lite.repo.push.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message fetched from the push server.
 */
public class PushMessage implements Parcelable {

    private String messageId;

    private String shortMessage;

    /**
     * As in the push's FCM data: its type and the id of the entity it is about.
     */
    private String type;

    private String entityId;

    public PushMessage(String messageId, String shortMessage) {
        this.messageId = messageId;
        this.shortMessage = shortMessage;
    }

    /**
     * Reads must follow the order in writeToParcel exactly; swapping two reads would put one
     * string into the other's field.
     */
    protected PushMessage(Parcel in) {
        messageId = in.readString();
        shortMessage = in.readString();
        type = in.readString();
        entityId = in.readString();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getType() {
        return type;
    }

    public String getEntityId() {
        return entityId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(shortMessage);
        dest.writeString(type);
        dest.writeString(entityId);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "PushMessage{messageId='" + messageId + "', shortMessage='" + shortMessage
                + "', type='" + type + "', entityId='" + entityId + "'}";
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
