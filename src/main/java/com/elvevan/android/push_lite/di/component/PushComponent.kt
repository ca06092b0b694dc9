/*
 * Declares a narrower Dagger graph in PushScope that builds notification objects from
 * NotificationModule and HandlerModule on top of LibComponent. Because LibComponent is a component
 * dependency, only its provision methods, such as Context, ImageDownloader, PushSettingsManager
 * and Configuration, are visible here, so a new upstream binding must be exposed there before
 * modules here can use it.
 */
package com.elvevan.android.push_lite.di.component

import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.di.module.HandlerModule
import com.elvevan.android.push_lite.di.module.NotificationModule
import com.elvevan.android.push_lite.di.scope.PushScope
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper
import com.elvevan.android.push_lite.repo.config.Configuration

import dagger.Component

/**
 * The NotificationModule providers carry no scope annotation, so each request for them builds a
 * new instance despite this component's PushScope.
 */
@PushScope
@Component(
    dependencies = [LibComponent::class],
    modules = [
        NotificationModule::class,
        HandlerModule::class
    ]
)
internal interface PushComponent {

    fun notificationDispatcher(): NotificationDispatcher

    fun newPushMessageNotifier(): NewPushMessageNotifier

    fun notificationMapper(): NotificationMapper

    fun notificationGenerator(): NotificationGenerator

    fun configuration(): Configuration

    fun inject(settingsManager: PushSettingsManager)

    fun inject(clickConsumer: ActionNotificationReceiver)

    fun inject(pushSenderWorker: PushSenderWorker)

    fun inject(dispatcher: LiteProxyDispatcher)
}
