/*
 * Turns queued push intents into system notifications. EdnaPushBroadcastReceiver enqueues work
 * through the companion enqueueWork under one job id, and onHandleWork makes one showMessage call
 * per listed message, or a single call for a short push. showMessage builds and posts the
 * notification, attaches a tap target from getPendingIntent when the user is registered, signals
 * an open chat screen over a local broadcast and reports the message as read to PushController.
 * getPendingIntent maps the push type string to a Type and fills MainActivity navigation extras,
 * reading the entity id as a Long.
 */
package ru.velrefen.pushes

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elvevan.android.push_lite.PushController
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.pushes.PushAttributes.Type
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.screens.base.PlaceholderFragment
import ru.velrefen.screens.bills.BillsTabFragment
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.widgets.NavigationSections

/**
 * Сервис для отображения ружрузки сообщений
 */
class NotificationService : JobIntentService() {

    companion object {
        /**
         * Action для связи с BroadcastReceiver.
         */
        const val ACTION_ADD_UNREAD_MESSAGE =
            "ru.velrefen.pushes.NotificationService.ACTION_ADD_UNREAD_MESSAGE"
        const val NEW_CHAT_MESSAGE_ACTION =
            "ru.velrefen.pushes.NotificationService.NEW_CHAT_MESSAGE_ACTION"
        const val PUSH_TYPE_EXTRA = "ru.velrefen.pushes.NotificationService.PUSH_TYPE_EXTRA"
        const val ENTITY_ID_EXTRA = "ru.velrefen.pushes.NotificationService.ENTITY_ID_EXTRA"
        const val MESSAGE_EXTRA = "ru.velrefen.pushes.NotificationService.MESSAGE_EXTRA"
        const val PUSH_ID_EXTRA = "ru.velrefen.pushes.NotificationService.PUSH_ID_EXTRA"

        /**
         * JobIntentService needs every enqueue for this class to use the same job id, so all work
         * goes through this one.
         */
        private const val JOB_ID = 1289

        //start job service
        fun enqueueWork(context: Context?, work: Intent?) {
            // A null context or intent throws NullPointerException here, before anything is
            // queued.
            enqueueWork(context!!, NotificationService::class.java, JOB_ID, work!!)
        }
    }

    /**
     * A list of messages (ACTION_ADD_UNREAD_MESSAGE) or one short push (the other extras); a
     * missing type or entity id resolves to UNDEFINED in getPendingIntent.
     */
    override fun onHandleWork(intent: Intent) {
        // обработка сообщения
        val pushMessages =
            intent.getParcelableArrayListExtra<PushMessage>(ACTION_ADD_UNREAD_MESSAGE) ?: ArrayList()
        // The list branch wins when the list has items; an intent carrying the list action but an
        // empty or missing list shows nothing, because the action check keeps it out of the
        // short-push branch.
        if (pushMessages.isNotEmpty()) {
            for (item in pushMessages) {
                // Null type or entity id become empty strings, which getPendingIntent resolves to
                // UNDEFINED or a failed id parse.
                showMessage(item.messageId, item.shortMessage, item.type.orEmpty(), item.entityId.orEmpty())
            }
        } else if (intent.action != ACTION_ADD_UNREAD_MESSAGE) {
            showMessage(intent.getStringExtra(PUSH_ID_EXTRA), intent.getStringExtra(MESSAGE_EXTRA),
                intent.getStringExtra(PUSH_TYPE_EXTRA).orEmpty(), intent.getStringExtra(ENTITY_ID_EXTRA).orEmpty())
        }
    }

    /**
     * На Android O уведомления прячутся под канал.
     * @param idMessage - id сообщения для обратной связи
     * @param message - само сообщение
     * @param pushType - тип пуша
     * @param entityIdStr - id сущности, открываемой по клику
     */
    private fun showMessage(idMessage: String?, message: String?, pushType: String, entityIdStr: String) {

        val context = App.getContext()
        // On O and later the builder is bound to the channel id that is created below before
        // notify; if the two ids differed the system would not show the notification.
        var notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, "NVS_base_channel_id")
        } else {
            Notification.Builder(context)
        }
        // Auto-cancel dismisses the notification on tap; BigTextStyle lets a long message expand
        // beyond one line.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.notification))
            .setTicker(message)
            .setContentText(message)
            .setStyle(Notification.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_default_service)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setWhen(System.currentTimeMillis())
        val localRepository = LocalRepository.getInstance()
        // An unregistered user gets a notification with no content intent, so tapping it opens
        // nothing.
        if (localRepository.isRegistered) {
            // устанавливаем интент, который сработает при клике на уведомление
            val pendingIntent = try {
                getPendingIntent(context, pushType, entityIdStr)
            } catch (e: NumberFormatException) {
                getPendingIntent(context, "", entityIdStr)
            }
            notificationBuilder.setContentIntent(pendingIntent)
        }
        // The notification id is idMessage.hashCode(), or 0 when the id is null, so a push with an
        // already shown id replaces that notification, as do any two pushes without an id. If the
        // manager is null nothing is posted, but the broadcast and read report below still run.
        val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with the same id leaves its current
                // settings in place, so calling this on every message is harmless.
                val channel =
                    NotificationChannel("NVS_base_channel_id", "NVS Channel", NotificationManager.IMPORTANCE_DEFAULT)
                manager.createNotificationChannel(channel)
            }
            // ставим уведомление
            manager.notify(idMessage?.hashCode() ?: 0, notificationBuilder.build())
        }
        // An open request chat or news comments screen reloads on a new comment.
        if (localRepository.isChatOpened && (pushType == Type.TICKET_MESSAGE.name || pushType == Type.NEWS_COMMENT.name)) {
            // The broadcast has no extras; listeners only learn that a comment arrived and reload.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(NEW_CHAT_MESSAGE_ACTION))
        }
        // Runs for every handled message, whether or not a notification was posted.
        PushController.getInstance(context).notifyMessageRead(idMessage)
    }

    /**
     * Builds the tap target for one notification; a NumberFormatException from an entity id parse
     * propagates to showMessage.
     */
    private fun getPendingIntent(context: Context?, pushType: String, entityIdStr: String): PendingIntent {
        val type = try {
            // valueOf matches the exact constant name; an unknown or empty string throws and
            // yields UNDEFINED.
            Type.valueOf(pushType)
        } catch (e: Exception) {
            Type.UNDEFINED
        }
        var intent: Intent? = null
        val extras = Bundle()
        // This bundle only reaches MainActivity through the named branches; the else branch builds
        // a bare intent without it.
        extras.putBoolean("MainActivity.OPEN_FROM_PUSH_EXTRA", true)
        when (type) {
            Type.TICKET -> {
                // Values here are enum ordinals, so reordering NavigationFragmentScreen,
                // NavigationSections, BillsTabFragment.Tabs or PaymentInfo.Type changes what
                // MainActivity receives.
                extras.putInt(
                    "MainActivity.SCREEN_NAVIGATION_EXTRA",
                    PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
                )
                // TICKET and TICKET_MESSAGE open the same screen and differ only in this tab
                // value, 0 or 1.
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    0
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.TICKET_MESSAGE -> {
                extras.putInt(
                    "MainActivity.SCREEN_NAVIGATION_EXTRA",
                    PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    1
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.NEWS -> {
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.DASHBOARD.ordinal
                )
                // NEWS and NEWS_COMMENT both go to the dashboard section and differ only in this
                // tab value.
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    232
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.NEWS_COMMENT -> {
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.DASHBOARD.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    235
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.BILL -> {
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.BILLS.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    BillsTabFragment.Tabs.BILLS.ordinal
                )
                // BILL adds an inner section value and an entity id on top of what BILLS sends.
                extras.putInt(
                    "MainActivity.INNER_SECTION_NAVIGATION_EXTRA",
                    546
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.BILLS -> {
                // BILLS sends no entity id, so this branch cannot throw NumberFormatException.
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.BILLS.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    BillsTabFragment.Tabs.BILLS.ordinal
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.PERSONAL_ACCOUNT_UTILITIES -> {
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.BILLS.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    BillsTabFragment.Tabs.SUMMARY.ordinal
                )
                // The two personal-account types share the summary tab and differ only in this
                // PaymentInfo.Type ordinal.
                extras.putInt(
                    "MainActivity.INNER_SECTION_NAVIGATION_EXTRA",
                    PaymentInfo.Type.UTILITIES.ordinal
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.PERSONAL_ACCOUNT_REPAIRS -> {
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.BILLS.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    BillsTabFragment.Tabs.SUMMARY.ordinal
                )
                extras.putInt(
                    "MainActivity.INNER_SECTION_NAVIGATION_EXTRA",
                    PaymentInfo.Type.REPAIR.ordinal
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.METERS_CONFIGURATION_ITEM -> {
                // Meters sends a section and an entity id but no tab value.
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.COUNTERS.ordinal
                )
                extras.putLong(
                    "MainActivity.ENTITY_ID_TO_OPEN_EXTRA",
                    entityIdStr.toLong()
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            Type.NEW_DOCUMENT -> {
                // NEW_DOCUMENT sends no entity id, so an empty or non-numeric id is harmless here.
                extras.putInt(
                    "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA",
                    NavigationSections.DASHBOARD.ordinal
                )
                extras.putInt(
                    "MainActivity.TAB_NAVIGATION_EXTRA",
                    547
                )
                intent = MainActivity.getPendingIntent(this, extras)
            }
            else -> {
                // UNDEFINED and every other type not listed above land here.
                intent = Intent(context, MainActivity::class.java)
            }
        }
        // If a MainActivity instance already exists in the task, activities above it are cleared
        // and it receives the intent through onNewIntent rather than being recreated.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The action makes intents for different entities unequal under Intent.filterEquals, so
        // they get separate PendingIntents. Example: TICKET with ids "42" and "43" gives actions
        // TICKET42 and TICKET43 under the same request code, while two pushes for 42 share one.
        val action = pushType + entityIdStr
        // When type and entity id are both empty the action stays unset.
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }
        // The request code is the type ordinal. With no update flag, an existing matching
        // PendingIntent is returned as is and keeps its old extras.
        return PendingIntent.getActivity(context, type.ordinal, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
