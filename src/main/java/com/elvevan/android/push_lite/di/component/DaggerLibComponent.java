/*
 * Assembles the push library's shared object graph. The builder collects four modules, of which
 * only LibModule is required. The constructor chains each module's provider method into a lazily
 * evaluated, cached provider. Dependencies run from context and configuration through the HTTP
 * client, preference store and network manager to the push API, push repository and push
 * controller, and each object is built on first request and then reused. The accessors hand out
 * those instances, and the inject methods push them into fields of objects created elsewhere, such
 * as workers, the push controller and the proxy configuration.
 */
package com.elvevan.android.push_lite.di.component;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.MessageReadWorker;
import com.elvevan.android.push_lite.MessageReadWorker_MembersInjector;
import com.elvevan.android.push_lite.MessageReceiverWorker;
import com.elvevan.android.push_lite.MessageReceiverWorker_MembersInjector;
import com.elvevan.android.push_lite.PushController;
import com.elvevan.android.push_lite.PushController_MembersInjector;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.RegistrationWorker_MembersInjector;
import com.elvevan.android.push_lite.di.module.ConfigModule;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideConfigurationFactory;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideSettingsManagerFactory;
import com.elvevan.android.push_lite.di.module.DataModule;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePreferenceStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePushRepoFactory;
import com.elvevan.android.push_lite.di.module.LibModule;
import com.elvevan.android.push_lite.di.module.LibModule_ProvideContextFactory;
import com.elvevan.android.push_lite.di.module.LibModule_ProvidePushControllerFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideImageDownloaderFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideNetworkManagerFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvidePushApiFactory;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.network.ImageDownloader;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration_MembersInjector;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every provider field is wrapped by DoubleCheck, so within one component each object is created
 * at most once, and later get() calls, even from other threads, return that same object.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerLibComponent implements LibComponent {
  // Most factories below take the context from this provider; only the HTTP client and push repo
  // factories do not.
  private Provider<Context> provideContextProvider;

  private Provider<Configuration> provideConfigurationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ImageDownloader> provideImageDownloaderProvider;

  private Provider<PushSettingsManager> provideSettingsManagerProvider;

  private Provider<PreferenceStore> providePreferenceStoreProvider;

  private Provider<PushNetworkManager> provideNetworkManagerProvider;

  private Provider<LitePushApi> providePushApiProvider;

  private Provider<PushRepo> providePushRepoProvider;

  private Provider<IPushController> providePushControllerProvider;

  // Reached only through Builder.build(), which guarantees all four modules are non-null by this
  // point.
  private DaggerLibComponent(LibModule libModuleParam, ConfigModule configModuleParam,
      NetworkModule networkModuleParam, DataModule dataModuleParam) {

    initialize(libModuleParam, configModuleParam, networkModuleParam, dataModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LibModule libModuleParam, final ConfigModule configModuleParam,
      final NetworkModule networkModuleParam, final DataModule dataModuleParam) {
    // Order matters because each factory captures the provider fields that already exist when
    // create() runs. A provider must be assigned before any factory that takes it; moving the
    // configuration line below the image downloader line, for instance, would hand that factory a
    // null provider. No object is built here, only on the first get().
    this.provideContextProvider = DoubleCheck.provider(LibModule_ProvideContextFactory.create(libModuleParam));
    this.provideConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideConfigurationFactory.create(configModuleParam, provideContextProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.provideImageDownloaderProvider = DoubleCheck.provider(NetworkModule_ProvideImageDownloaderFactory.create(networkModuleParam, provideContextProvider, provideConfigurationProvider, provideOkHttpClientProvider));
    this.provideSettingsManagerProvider = DoubleCheck.provider(ConfigModule_ProvideSettingsManagerFactory.create(configModuleParam, provideContextProvider));
    // The preference store is built once and then shared by the network manager, push API and push
    // repo providers, so all of them see the same stored data.
    this.providePreferenceStoreProvider = DoubleCheck.provider(DataModule_ProvidePreferenceStoreFactory.create(dataModuleParam, provideContextProvider, provideConfigurationProvider));
    this.provideNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkManagerFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider));
    this.providePushApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider, provideNetworkManagerProvider));
    // The repo depends on the push API, which itself needs the network manager, preference store,
    // configuration and context.
    this.providePushRepoProvider = DoubleCheck.provider(DataModule_ProvidePushRepoFactory.create(dataModuleParam, providePushApiProvider, providePreferenceStoreProvider));
    // The controller combines context, repo and configuration. The same cached controller is used
    // for PushController and MessageReceiverWorker.
    this.providePushControllerProvider = DoubleCheck.provider(LibModule_ProvidePushControllerFactory.create(libModuleParam, provideContextProvider, providePushRepoProvider, provideConfigurationProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public ImageDownloader imageDownloader() {
    return provideImageDownloaderProvider.get();
  }

  @Override
  public PushSettingsManager settingsManager() {
    return provideSettingsManagerProvider.get();
  }

  @Override
  public PreferenceStore preferenceStore() {
    return providePreferenceStoreProvider.get();
  }

  @Override
  public PushNetworkManager pushNetworkManager() {
    return provideNetworkManagerProvider.get();
  }

  // The first call can trigger a chain of creations: with nothing built yet, pushRepo() creates
  // the context, configuration, preference store, network manager and push API before the repo
  // itself. Later calls return the cached repo.
  @Override
  public PushRepo pushRepo() {
    return providePushRepoProvider.get();
  }

  @Override
  public Configuration configuration() {
    return provideConfigurationProvider.get();
  }

  // The target must already exist; the component sets its fields and keeps no reference to it.
  @Override
  public void inject(PushController pushController) {
    injectPushController(pushController);
  }

  @Override
  public void inject(RegistrationWorker worker) {
    injectRegistrationWorker(worker);
  }

  @Override
  public void inject(MessageReceiverWorker worker) {
    injectMessageReceiverWorker(worker);
  }

  @Override
  public void inject(MessageReadWorker worker) {
    injectMessageReadWorker(worker);
  }

  @Override
  public void inject(LiteProxyConfiguration liteProxyConfiguration) {
    injectLiteProxyConfiguration(liteProxyConfiguration);
  }

  // Returns the same instance it received, after its field is set through the matching members
  // injector.
  private PushController injectPushController(PushController instance) {
    PushController_MembersInjector.injectPushController(instance, providePushControllerProvider.get());
    return instance;
  }

  private RegistrationWorker injectRegistrationWorker(RegistrationWorker instance) {
    // Registration and read workers both receive configuration and repo, and these are the same
    // cached objects the accessors return.
    RegistrationWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    RegistrationWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    return instance;
  }

  private MessageReceiverWorker injectMessageReceiverWorker(MessageReceiverWorker instance) {
    // The receiver worker needs three dependencies, including the push controller, unlike the
    // other workers.
    MessageReceiverWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    MessageReceiverWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    MessageReceiverWorker_MembersInjector.injectPushController(instance, providePushControllerProvider.get());
    return instance;
  }

  private MessageReadWorker injectMessageReadWorker(MessageReadWorker instance) {
    MessageReadWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    MessageReadWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    return instance;
  }

  private LiteProxyConfiguration injectLiteProxyConfiguration(LiteProxyConfiguration instance) {
    // The proxy configuration only gets the shared Configuration object.
    LiteProxyConfiguration_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    return instance;
  }

  // Holds modules until build(). Each setter throws NullPointerException at once on null, and
  // calling a setter twice keeps the last module given.
  public static final class Builder {
    private LibModule libModule;

    private ConfigModule configModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private Builder() {
    }

    public Builder libModule(LibModule libModule) {
      this.libModule = Preconditions.checkNotNull(libModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public LibComponent build() {
      // LibModule is mandatory: without it build() throws IllegalStateException. The other three
      // fall back to instances made with their no-argument constructors.
      Preconditions.checkBuilderRequirement(libModule, LibModule.class);
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Each build() returns a new component with its own set of cached providers. Defaults stored
      // above stay in the builder and are reused by a second build().
      return new DaggerLibComponent(libModule, configModule, networkModule, dataModule);
    }
  }
}
