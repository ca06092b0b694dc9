/*
 * Builds notification-side objects on top of a LibComponent, from which it reads the context,
 * settings manager, image downloader, configuration and push repo. Unlike the lib component it
 * stores no providers: every accessor and inject method calls the module provider methods again.
 * Each call therefore gets whatever those methods return at that moment rather than a
 * component-held cache. Values fetched from the parent are checked and throw if the parent returns
 * null.
 */
package com.elvevan.android.push_lite.di.component;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.PushSenderWorker_MembersInjector;
import com.elvevan.android.push_lite.di.module.HandlerModule;
import com.elvevan.android.push_lite.di.module.HandlerModule_ProvideEventHandlerFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideClickConsumerFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideMapperFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNewPushMessageNotifierFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationDispatcherFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationGeneratorFactory;
import com.elvevan.android.push_lite.event.EventHandler;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.event.PushSettingsManager_MembersInjector;
import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver;
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver_MembersInjector;
import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher_MembersInjector;
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Preconditions;

/**
 * Holds only the parent component and two modules; no created object is kept here.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerPushComponent implements PushComponent {
  // Queried on every request through its interface methods, never cached locally.
  private final LibComponent libComponent;

  private final HandlerModule handlerModule;

  private final NotificationModule notificationModule;

  // All three arguments are non-null, since build() supplies default modules and requires the
  // parent.
  private DaggerPushComponent(NotificationModule notificationModuleParam,
      HandlerModule handlerModuleParam, LibComponent libComponentParam) {
    this.libComponent = libComponentParam;
    this.handlerModule = handlerModuleParam;
    this.notificationModule = notificationModuleParam;


  }

  public static Builder builder() {
    return new Builder();
  }

  // Used only when injecting a PushSettingsManager. It takes the context from the parent and fails
  // with an exception if that is null.
  @SuppressWarnings("unchecked")
  private EventHandler eventHandler() {
    return HandlerModule_ProvideEventHandlerFactory.provideEventHandler(handlerModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  // Used only when injecting an ActionNotificationReceiver.
  @SuppressWarnings("unchecked")
  private NotificationClickConsumer notificationClickConsumer() {
    return NotificationModule_ProvideClickConsumerFactory.provideClickConsumer(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  @Override
  public NotificationDispatcher notificationDispatcher() {
    // The dispatcher gets context, settings manager and image downloader from the parent, plus a
    // mapper from a fresh call to the module's mapper method rather than through
    // notificationMapper().
    return NotificationModule_ProvideNotificationDispatcherFactory.provideNotificationDispatcher(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()), Preconditions.checkNotNullFromComponent(libComponent.settingsManager()), Preconditions.checkNotNullFromComponent(libComponent.imageDownloader()), NotificationModule_ProvideMapperFactory.provideMapper(notificationModule));
  }

  @Override
  public NewPushMessageNotifier newPushMessageNotifier() {
    // Calls notificationGenerator() on each request, so the notifier gets whatever generator that
    // call returns, not one held by this component.
    return NotificationModule_ProvideNewPushMessageNotifierFactory.provideNewPushMessageNotifier(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()), notificationGenerator());
  }

  @Override
  public NotificationGenerator notificationGenerator() {
    return NotificationModule_ProvideNotificationGeneratorFactory.provideNotificationGenerator(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  @Override
  public NotificationMapper notificationMapper() {
    return NotificationModule_ProvideMapperFactory.provideMapper(notificationModule);
  }

  @Override
  public Configuration configuration() {
    // Passes the parent's configuration through and throws NullPointerException if the parent
    // returns null.
    return Preconditions.checkNotNullFromComponent(libComponent.configuration());
  }

  @Override
  public void inject(LiteProxyDispatcher liteProxyDispatcher) {
    injectLiteProxyDispatcher(liteProxyDispatcher);
  }

  @Override
  public void inject(PushSettingsManager pushSettingsManager) {
    injectPushSettingsManager(pushSettingsManager);
  }

  @Override
  public void inject(ActionNotificationReceiver actionNotificationReceiver) {
    injectActionNotificationReceiver(actionNotificationReceiver);
  }

  @Override
  public void inject(PushSenderWorker pushSenderWorker) {
    injectPushSenderWorker(pushSenderWorker);
  }

  // Each inject method requests its dependencies at injection time, so two targets injected
  // separately are each given the result of a separate provider call.
  private LiteProxyDispatcher injectLiteProxyDispatcher(LiteProxyDispatcher instance) {
    LiteProxyDispatcher_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
    return instance;
  }

  private PushSettingsManager injectPushSettingsManager(PushSettingsManager instance) {
    PushSettingsManager_MembersInjector.injectEventHandler(instance, eventHandler());
    return instance;
  }

  private ActionNotificationReceiver injectActionNotificationReceiver(
      ActionNotificationReceiver instance) {
    ActionNotificationReceiver_MembersInjector.injectNotificationClickConsumer(instance, notificationClickConsumer());
    return instance;
  }

  private PushSenderWorker injectPushSenderWorker(PushSenderWorker instance) {
    // The dispatcher is set first. If the parent then returns a null configuration or repo, the
    // exception comes after the dispatcher field has already been filled.
    PushSenderWorker_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
    PushSenderWorker_MembersInjector.injectConfiguration(instance, Preconditions.checkNotNullFromComponent(libComponent.configuration()));
    PushSenderWorker_MembersInjector.injectPushRepo(instance, Preconditions.checkNotNullFromComponent(libComponent.pushRepo()));
    return instance;
  }

  // Each setter rejects null with NullPointerException, and calling one twice keeps the last
  // value.
  public static final class Builder {
    private NotificationModule notificationModule;

    private HandlerModule handlerModule;

    private LibComponent libComponent;

    private Builder() {
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder handlerModule(HandlerModule handlerModule) {
      this.handlerModule = Preconditions.checkNotNull(handlerModule);
      return this;
    }

    public Builder libComponent(LibComponent libComponent) {
      this.libComponent = Preconditions.checkNotNull(libComponent);
      return this;
    }

    public PushComponent build() {
      // Missing modules are replaced with no-argument instances and stored in the builder before
      // the parent check runs.
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (handlerModule == null) {
        this.handlerModule = new HandlerModule();
      }
      // Without a parent component build() throws IllegalStateException, but the defaults set
      // above remain in the builder.
      Preconditions.checkBuilderRequirement(libComponent, LibComponent.class);
      return new DaggerPushComponent(notificationModule, handlerModule, libComponent);
    }
  }
}
