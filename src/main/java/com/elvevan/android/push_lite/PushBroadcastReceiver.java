/*
 * Moves library events to the host app as broadcasts and turns them back into typed callbacks. On
 * the sending side, the static methods pack each event's data under a private extra key and
 * broadcast it with the prefixed action. On the receiving side, onReceive in the app's subclass
 * matches the action suffix, reads the same extra and calls the matching abstract method. Because
 * the keys are private, a new event needs an action suffix, a sender, a branch in onReceive and a
 * callback, all in this class.
 */
package com.elvevan.android.push_lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers the library's events to the host app. The app subclasses it and declares the subclass
 * in its manifest for the actions "&lt;permissionsPrefix&gt;.push_lite.&lt;EVENT&gt;" (the ACTION_* values).
 */
public abstract class PushBroadcastReceiver extends BroadcastReceiver {

    /**
     * These are suffixes only; send prepends the prefix with no separator, so prefix "app.pkg"
     * yields "app.pkg.push_lite.ERROR".
     */
    public static final String ACTION_DEVICE_ADDRESS_UPDATED = ".push_lite.DEVICE_ADDRESS_UPDATED";
    public static final String ACTION_DEVICE_ADDRESS_UPDATE_FAILED = ".push_lite.DEVICE_ADDRESS_UPDATE_FAILED";
    public static final String ACTION_NEW_RECEIVER_ID = ".push_lite.NEW_RECEIVER_ID";
    public static final String ACTION_NEW_PUSH_MESSAGE = ".push_lite.NEW_PUSH_MESSAGE";
    public static final String ACTION_ERROR = ".push_lite.ERROR";
    public static final String ACTION_SAVE_MESSAGES = ".push_lite.SAVE_MESSAGES";
    public static final String ACTION_MESSAGES_READ = ".push_lite.MESSAGES_READ";

    /**
     * Extra keys are not prefixed. EXTRA_MESSAGE serves both the update-failed and error actions;
     * the action decides which callback reads it.
     */
    private static final String EXTRA_DEVICE_ADDRESS = "push_lite.deviceAddress";
    private static final String EXTRA_MESSAGE = "push_lite.message";
    private static final String EXTRA_RECEIVER_ID = "push_lite.receiverId";
    private static final String EXTRA_MESSAGE_ID = "push_lite.messageId";
    private static final String EXTRA_ALERT = "push_lite.alert";
    private static final String EXTRA_BUNDLE = "push_lite.bundle";
    private static final String EXTRA_MESSAGES = "push_lite.messages";
    private static final String EXTRA_MESSAGE_IDS = "push_lite.messageIds";

    /**
     * bundle is never null here, while messageId and alert pass straight through from the intent
     * and may be null.
     */
    public abstract void onShortPushReceived(Context context, String messageId, String alert, Bundle bundle);

    /**
     * status carries the receiver id extra of the NEW_RECEIVER_ID action, or an empty string if
     * that extra was missing.
     */
    public abstract void onStatusChanged(Context context, String status);

    public abstract void onDeviceAddressChanged(Context context, String address);

    public abstract void onDeviceAddressProblems(Context context, String message);

    public abstract void onError(Context context, String error);

    /**
     * @return true if the app took the messages
     */
    public abstract boolean onLongPushReceived(Context context, List<PushMessage> pushMessages);

    /**
     * Gets an empty list, never null, when the ids extra is missing.
     */
    public abstract void messagesWereRead(List<String> messageIds);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action matches no event and is dropped.
        if (action == null) {
            return;
        }
        // Each suffix starts with ".push_lite." and none ends another, so at most one branch can
        // match and their order does not matter; any prefix is accepted.
        if (action.endsWith(ACTION_DEVICE_ADDRESS_UPDATED)) {
            onDeviceAddressChanged(context, nonNull(intent.getStringExtra(EXTRA_DEVICE_ADDRESS)));
        } else if (action.endsWith(ACTION_DEVICE_ADDRESS_UPDATE_FAILED)) {
            onDeviceAddressProblems(context, nonNull(intent.getStringExtra(EXTRA_MESSAGE)));
        } else if (action.endsWith(ACTION_NEW_RECEIVER_ID)) {
            onStatusChanged(context, nonNull(intent.getStringExtra(EXTRA_RECEIVER_ID)));
        } else if (action.endsWith(ACTION_NEW_PUSH_MESSAGE)) {
            // A missing bundle becomes an empty one, so the app can read it without a null check.
            Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
            onShortPushReceived(context, intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_ALERT), bundle != null ? bundle : new Bundle());
        } else if (action.endsWith(ACTION_ERROR)) {
            onError(context, nonNull(intent.getStringExtra(EXTRA_MESSAGE)));
        } else if (action.endsWith(ACTION_SAVE_MESSAGES)) {
            ArrayList<PushMessage> messages = intent.getParcelableArrayListExtra(EXTRA_MESSAGES);
            // A missing list becomes empty; the result is only logged, and nothing here acts on
            // it.
            boolean taken = onLongPushReceived(context, messages != null ? messages : new ArrayList<>());
            Logger.d("Messages taken by app: %s", taken);
        } else if (action.endsWith(ACTION_MESSAGES_READ)) {
            ArrayList<String> messageIds = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
            messagesWereRead(messageIds != null ? messageIds : new ArrayList<>());
        }
    }

    /**
     * Each sender pairs one action suffix with its extra key; a null value is still put, and on
     * arrival it reads like a missing extra.
     */
    public static void sendDeviceAddressUpdated(Context context, String permissionsPrefix, String deviceAddress) {
        send(context, permissionsPrefix, ACTION_DEVICE_ADDRESS_UPDATED,
                new Intent().putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress));
    }

    public static void sendDeviceAddressUpdateFailed(Context context, String permissionsPrefix, String message) {
        send(context, permissionsPrefix, ACTION_DEVICE_ADDRESS_UPDATE_FAILED,
                new Intent().putExtra(EXTRA_MESSAGE, message));
    }

    public static void sendNewReceiverId(Context context, String permissionsPrefix, String receiverId) {
        send(context, permissionsPrefix, ACTION_NEW_RECEIVER_ID,
                new Intent().putExtra(EXTRA_RECEIVER_ID, receiverId));
    }

    public static void sendNewPushMessage(Context context, String permissionsPrefix, String messageId,
                                          String alert, Bundle bundle) {
        send(context, permissionsPrefix, ACTION_NEW_PUSH_MESSAGE, new Intent()
                .putExtra(EXTRA_MESSAGE_ID, messageId)
                .putExtra(EXTRA_ALERT, alert)
                .putExtra(EXTRA_BUNDLE, bundle));
    }

    public static void sendError(Context context, String permissionsPrefix, String error) {
        send(context, permissionsPrefix, ACTION_ERROR, new Intent().putExtra(EXTRA_MESSAGE, error));
    }

    /**
     * Feeds onLongPushReceived on the app side, despite the different name.
     */
    public static void saveMessages(Context context, String permissionsPrefix, ArrayList<PushMessage> messages) {
        send(context, permissionsPrefix, ACTION_SAVE_MESSAGES,
                new Intent().putParcelableArrayListExtra(EXTRA_MESSAGES, messages));
    }

    /**
     * Static overload that sends; the abstract instance method of the same name receives.
     */
    public static void messagesWereRead(Context context, String permissionsPrefix, ArrayList<String> messageIds) {
        send(context, permissionsPrefix, ACTION_MESSAGES_READ,
                new Intent().putStringArrayListExtra(EXTRA_MESSAGE_IDS, messageIds));
    }

    /**
     * Broadcasts within the app's own package, so only its receiver gets it.
     */
    private static void send(Context context, String permissionsPrefix, String action, Intent intent) {
        // setPackage limits delivery to components of this app's own package, so the prefix only
        // has to match the subclass's manifest entries.
        intent.setAction(permissionsPrefix + action).setPackage(context.getPackageName());
        Logger.d("Send broadcast %s", intent.getAction());
        context.sendBroadcast(intent);
    }

    /**
     * Maps null to an empty string so the string callbacks in onReceive never see null.
     */
    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
