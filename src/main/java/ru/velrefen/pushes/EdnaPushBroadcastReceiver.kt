/*
 * Receives callbacks from the push library and forwards them: short and long pushes become work
 * for NotificationService, a device address change becomes an in-process local broadcast, and the
 * other callbacks only log. Each forwarded push is packed into an Intent whose extra keys and
 * action NotificationService reads back in onHandleWork.
 */
package ru.velrefen.pushes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

class EdnaPushBroadcastReceiver : PushBroadcastReceiver() {
    companion object {
        /**
         * DEVICE_ADDRESS_CHANGED_ACTION is built from this tag, so the action string is the
         * receiver's fully qualified class name plus a suffix.
         */
        val TAG = EdnaPushBroadcastReceiver::class.java.name ?: "EdnaPushBroadcastReceiver"
        @JvmField
        val DEVICE_ADDRESS_CHANGED_ACTION = "$TAG.DEVICE_ADDRESS_CHANGED_ACTION"
    }

    override fun onShortPushReceived(context: Context, messageId: String?, alert: String?,
        bundle: Bundle) {
        Log.d(TAG, "NEW PUSH NOTIFICATION: $alert")
        val serviceIntent = Intent(context, NotificationService::class.java)
        // Entity id, type and message id come from the payload keys "entityId", "type" and
        // "messageId"; getString gives null when a key is absent, and the messageId parameter is
        // not used.
        serviceIntent.putExtra(NotificationService.ENTITY_ID_EXTRA, bundle.getString("entityId"))
        serviceIntent.putExtra(NotificationService.PUSH_TYPE_EXTRA, bundle.getString("type"))
        serviceIntent.putExtra(NotificationService.MESSAGE_EXTRA, alert)
        serviceIntent.putExtra(NotificationService.PUSH_ID_EXTRA, bundle.getString("messageId"))
        NotificationService.enqueueWork(context, serviceIntent)
    }

    override fun onStatusChanged(context: Context, status: String) {
        Log.d(TAG, "STATUS CHANGED: $status")
    }

    override fun onDeviceAddressChanged(context: Context, address: String) {
        Log.d(TAG, "ON DEVICE ADDRESS CHANGED: $address")
        // The broadcast carries no extras, so listeners learn only that the address changed, not
        // its value.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().setAction(DEVICE_ADDRESS_CHANGED_ACTION))
    }

    override fun onDeviceAddressProblems(context: Context, message: String) {
        Log.d(TAG, "ON DEVICE ADDRESS PROBLEMS: $message")
    }

    override fun onError(context: Context, error: String) {
        Log.d(TAG, "ERROR: $error")
    }

    override fun onLongPushReceived(context: Context,
        pushMessages: List<PushMessage>): Boolean {
        Log.i(TAG, "saveMessages $pushMessages")
        if (pushMessages.isEmpty()) {
            return false
        }
        val serviceIntent = Intent(context, NotificationService::class.java)
        // putParcelableArrayListExtra needs an ArrayList, so the list is copied; an empty list
        // returns false above and enqueues nothing.
        val args = ArrayList<PushMessage>(pushMessages)
        serviceIntent.putParcelableArrayListExtra(NotificationService.ACTION_ADD_UNREAD_MESSAGE,
            args)
        // The same constant is also set as the action, so onHandleWork keeps this intent out of
        // its short-push branch even if the list comes back empty.
        serviceIntent.action = NotificationService.ACTION_ADD_UNREAD_MESSAGE
        NotificationService.enqueueWork(context, serviceIntent)
        return true
    }

    override fun messagesWereRead(messageIds: MutableList<String>) {
        Log.e(TAG, "messagesWereRead $messageIds")
    }
}
