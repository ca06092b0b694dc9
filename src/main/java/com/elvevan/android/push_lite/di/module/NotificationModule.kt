/*
 * Wires the notification pipeline for PushComponent: LiteNotificationDispatcher combines Context,
 * PushSettingsManager and ImageDownloader from LibComponent with a NotificationMapper, and
 * NewPushMessageNotifier wraps a NotificationGenerator. No provider is scoped, so every injection
 * or provision call builds fresh objects, and two dispatchers never share a mapper.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.network.ImageDownloader
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.action.LiteNotificationClickConsumer
import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.LiteNotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper

import dagger.Module
import dagger.Provides

@Module
internal class NotificationModule {

    /**
     * NotificationClickConsumer is bound to LiteNotificationClickConsumer; no other provider in
     * this module depends on it.
     */
    @Provides
    fun provideClickConsumer(
        context: Context
    ): NotificationClickConsumer = LiteNotificationClickConsumer(context)

    @Provides
    fun provideNotificationGenerator(
        context: Context
    ): NotificationGenerator = NotificationGenerator(context)

    @Provides
    fun provideNotificationDispatcher(
        context: Context,
        pushSettingsManager: PushSettingsManager,
        imageDownloader: ImageDownloader,
        mapper: NotificationMapper
    ): NotificationDispatcher =
        LiteNotificationDispatcher(context, pushSettingsManager, imageDownloader, mapper)

    @Provides
    fun provideMapper(): NotificationMapper = NotificationMapper()

    @Provides
    fun provideNewPushMessageNotifier(
        context: Context,
        notificationGenerator: NotificationGenerator
    ): NewPushMessageNotifier = NewPushMessageNotifier(context, notificationGenerator)
}
