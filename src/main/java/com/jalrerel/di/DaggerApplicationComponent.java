/*
 * Wires the application's object graph with Dagger: a builder takes one ApplicationModule and
 * produces a component whose initialize step links every provider to the providers it depends on.
 * The component then hands out shared managers and presenters through getters. Its inject methods
 * fill the fields of platform-created objects (the application, Firebase services, an alarm
 * receiver and a notification service) from the same providers. Most bindings are wrapped in
 * DoubleCheck, so each is built on its first request and reused for the life of the component.
 * Nothing is created until a getter or inject call asks for it.
 */
package com.jalrerel.di;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrerel.AlarmReceiver;
import com.jalrerel.AlarmReceiver_MembersInjector;
import com.jalrerel.ApplicationPresenter;
import com.jalrerel.FirebasePushMessagesService;
import com.jalrerel.FirebasePushMessagesService_MembersInjector;
import com.jalrerel.FirebaseTokenService;
import com.jalrerel.FirebaseTokenService_MembersInjector;
import com.jalrerel.NotificationIntentService;
import com.jalrerel.NotificationIntentService_MembersInjector;
import com.jalrerel.base.data.BasePreferencesManager;
import com.jalrerel.base.data.BasePreferencesManager_Factory;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.base.data.SecurePreferences;
import com.jalrerel.base.ui.BaseApplication;
import com.jalrerel.base.ui.BaseApplication_MembersInjector;
import com.jalrerel.data.LocalDataManager;
import com.jalrerel.data.LocalDataManager_Factory;
import com.jalrerel.data.LocalDatabase;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.HeaderInterceptor;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.profile.account.ChangeEmailDialogPresenter;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds only static entry points; the private constructor keeps callers on builder(), so every
 * component goes through the module check in Builder.build().
 */
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a fresh builder, and each component built from one has its own set of cached
   * instances, so two components never share singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module; calling applicationModule() again before build() simply
   * replaces the earlier value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null at once with an exception, so a null module never reaches build(); returns the
     * builder so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws if applicationModule() was never called. Otherwise the module instance is captured by
     * every factory created in initialize().
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new ApplicationComponentImpl(applicationModule);
    }
  }

  /**
   * Each Provider field below stays null until initialize() runs. Fields wrapped in DoubleCheck
   * return the same object on every get(); the rest call their factory again on each get().
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Not wrapped in DoubleCheck, so each get() asks the module's factory again. That is a cheap
     * call here because it only feeds other factories.
     */
    private Provider<Context> providesContextProvider;

    private Provider<LocalDatabase> providesLocalDatabaseProvider;

    private Provider<BasePreferencesManager> basePreferencesManagerProvider;

    private Provider<SecurePreferences> providesSecurePreferencesProvider;

    private Provider<PreferencesManager> providePreferencesManagerProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    /**
     * Unscoped, but its only consumer is the scoped DataManager provider, so in this graph it is
     * read only when that provider builds its single instance.
     */
    private Provider<LocalDataManager> localDataManagerProvider;

    private Provider<DataManager> provideDataManagerProvider;

    private Provider<ApplicationPresenter> provideApplicationPresenterProvider;

    /**
     * A String binding, so it is named separately from providesApiEndPointProvider to keep the
     * gateway URL and the main API URL apart; both are unscoped and read only when a scoped
     * Retrofit is first built.
     */
    private Provider<String> providesApiGatewayEndPointProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<HeaderInterceptor> provideHeaderProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<Retrofit> provideBasketRetrofitProvider;

    private Provider<ApiManager> providesApiGatewayManagerProvider;

    private Provider<String> providesApiEndPointProvider;

    private Provider<ApiManager> providesApiManagerProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AddressManager> providesAddressManagerProvider;

    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    private Provider<SurgeryManager> providesSurgeryManagerProvider;

    /**
     * Differs from provideGsonConverterFactoryProvider only in its Gson source, which is the
     * serialize-nulls Gson rather than the default one.
     */
    private Provider<GsonConverterFactory> provideGsonConverterFactoryCustomProvider;

    private Provider<Gson> provideGsonSerializeNullsProvider;

    private Provider<Retrofit> provideRetrofitCustomProvider;

    private Provider<ApiManager> providesServiceManagerCustomProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<BasketManager> basketManagerProvider;

    private Provider<LocalAlarmManager> provideLocalAlarmManagerProvider;

    private Provider<AuthManager> providesAuthManagerProvider;

    private Provider<PaymentClient> providePaymentClientProvider;

    private Provider<AdManager> provideAdManagerProvider;

    private Provider<PharmacyManager> providesPharmacyManagerProvider;

    private Provider<MedicationsManager> providesMedicationsManagerProvider;

    private Provider<ShopManager> productsManagerProvider;

    private Provider<OrdersManager> providesOrdersManagerProvider;

    private Provider<LocalNotificationManager> providesLocalNotificationManagerProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    /**
     * Construction does all wiring up front; no managed object is instantiated here, only provider
     * chains.
     */
    private ApplicationComponentImpl(ApplicationModule applicationModuleParam) {

      initialize(applicationModuleParam);

    }

    /**
     * Assignment order matters: each create() call captures the current value of the provider
     * fields it is given, so every dependency must be assigned on an earlier line. Reordering
     * would pass a null provider and fail on first use. For example, secure preferences are set
     * before the base preferences manager that reads them, even though the field declarations list
     * them the other way round.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam) {
      this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(applicationModuleParam);
      // DoubleCheck memoizes the first result with locking, so concurrent first calls from
      // different threads still see one LocalDatabase.
      this.providesLocalDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesLocalDatabaseFactory.create(applicationModuleParam));
      this.providesSecurePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidesSecurePreferencesFactory.create(applicationModuleParam, providesContextProvider));
      // Left unscoped because only the scoped PreferencesManager provider on the next line
      // consumes it.
      this.basePreferencesManagerProvider = BasePreferencesManager_Factory.create(providesSecurePreferencesProvider);
      this.providePreferencesManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesManagerFactory.create(applicationModuleParam, basePreferencesManagerProvider));
      this.provideFeatureManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideFeatureManagerFactory.create(applicationModuleParam, providePreferencesManagerProvider));
      // Needs context, database, preferences and feature manager, so it can only be wired after
      // all four providers above exist.
      this.localDataManagerProvider = LocalDataManager_Factory.create(providesContextProvider, providesLocalDatabaseProvider, providePreferencesManagerProvider, provideFeatureManagerProvider);
      this.provideDataManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideDataManagerFactory.create(applicationModuleParam, localDataManagerProvider));
      this.provideApplicationPresenterProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationPresenterFactory.create(applicationModuleParam, providesContextProvider, provideDataManagerProvider));
      // Endpoint strings are resolved from the Context provider each time get() is called; they
      // are read only while building a scoped Retrofit, so in practice once per Retrofit.
      this.providesApiGatewayEndPointProvider = ApplicationModule_ProvidesApiGatewayEndPointFactory.create(applicationModuleParam, providesContextProvider);
      this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModuleParam));
      this.provideHeaderProvider = DoubleCheck.provider(ApplicationModule_ProvideHeaderFactory.create(applicationModuleParam, provideDataManagerProvider, provideGsonProvider));
      this.provideOkHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideOkHttpClientFactory.create(applicationModuleParam, providesContextProvider, provideHeaderProvider));
      this.provideGsonConverterFactoryProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonConverterFactoryFactory.create(applicationModuleParam, provideGsonProvider));
      // The gateway Retrofit shares the single OkHttpClient (and thus its header interceptor) and
      // the default Gson converter with the main Retrofit; only the base URL differs.
      this.provideBasketRetrofitProvider = DoubleCheck.provider(ApplicationModule_ProvideBasketRetrofitFactory.create(applicationModuleParam, providesApiGatewayEndPointProvider, provideOkHttpClientProvider, provideGsonConverterFactoryProvider));
      this.providesApiGatewayManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesApiGatewayManagerFactory.create(applicationModuleParam, provideBasketRetrofitProvider));
      // This main API endpoint feeds two Retrofits: the standard one on the next line and the
      // custom one further down.
      this.providesApiEndPointProvider = ApplicationModule_ProvidesApiEndPointFactory.create(applicationModuleParam, providesContextProvider);
      this.provideRetrofitProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitFactory.create(applicationModuleParam, providesApiEndPointProvider, provideOkHttpClientProvider, provideGsonConverterFactoryProvider));
      this.providesApiManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesApiManagerFactory.create(applicationModuleParam, provideRetrofitProvider));
      this.providesAddressManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesAddressManagerFactory.create(applicationModuleParam, provideDataManagerProvider, providesApiManagerProvider));
      this.provideAnalyticsManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAnalyticsManagerFactory.create(applicationModuleParam, providesContextProvider));
      this.providesSurgeryManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesSurgeryManagerFactory.create(applicationModuleParam, provideDataManagerProvider, providesApiManagerProvider, provideFeatureManagerProvider, providesAddressManagerProvider, provideAnalyticsManagerProvider));
      // The serialize-nulls Gson must be assigned before the custom converter factory on the next
      // line captures it, even though its field is declared after that converter.
      this.provideGsonSerializeNullsProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonSerializeNullsFactory.create(applicationModuleParam));
      this.provideGsonConverterFactoryCustomProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonConverterFactoryCustomFactory.create(applicationModuleParam, provideGsonSerializeNullsProvider));
      // Third Retrofit: same main endpoint and HTTP client as provideRetrofitProvider, but with
      // the null-serializing converter. providesServiceManagerCustomProvider therefore exposes a
      // separate ApiManager from providesApiManagerProvider.
      this.provideRetrofitCustomProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitCustomFactory.create(applicationModuleParam, providesApiEndPointProvider, provideOkHttpClientProvider, provideGsonConverterFactoryCustomProvider));
      this.providesServiceManagerCustomProvider = DoubleCheck.provider(ApplicationModule_ProvidesServiceManagerCustomFactory.create(applicationModuleParam, provideRetrofitCustomProvider));
      // UserManager depends on the surgery manager and both API managers, so those must be wired
      // first; basket, alarm, auth, pharmacy, medications and orders bindings below all in turn
      // depend on it.
      this.providesUserManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesUserManagerFactory.create(applicationModuleParam, providesContextProvider, provideDataManagerProvider, providesSurgeryManagerProvider, provideFeatureManagerProvider, providesServiceManagerCustomProvider, providesApiManagerProvider, provideAnalyticsManagerProvider));
      this.basketManagerProvider = DoubleCheck.provider(ApplicationModule_BasketManagerFactory.create(applicationModuleParam, providesApiGatewayManagerProvider, providesUserManagerProvider, provideAnalyticsManagerProvider));
      this.provideLocalAlarmManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocalAlarmManagerFactory.create(applicationModuleParam, providesContextProvider, provideDataManagerProvider, basketManagerProvider, providesUserManagerProvider, provideFeatureManagerProvider));
      this.providesAuthManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesAuthManagerFactory.create(applicationModuleParam, provideDataManagerProvider, providesApiManagerProvider, providesUserManagerProvider, provideLocalAlarmManagerProvider, provideAnalyticsManagerProvider));
      this.providePaymentClientProvider = DoubleCheck.provider(ApplicationModule_ProvidePaymentClientFactory.create(applicationModuleParam, providesAuthManagerProvider, provideDataManagerProvider));
      this.provideAdManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAdManagerFactory.create(applicationModuleParam));
      this.providesPharmacyManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesPharmacyManagerFactory.create(applicationModuleParam, provideDataManagerProvider, providesApiManagerProvider, providesAddressManagerProvider, provideFeatureManagerProvider, providesUserManagerProvider, provideAnalyticsManagerProvider));
      this.providesMedicationsManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesMedicationsManagerFactory.create(applicationModuleParam, provideDataManagerProvider, provideAnalyticsManagerProvider, provideLocalAlarmManagerProvider, providesUserManagerProvider, providesApiManagerProvider, providesServiceManagerCustomProvider));
      this.productsManagerProvider = DoubleCheck.provider(ApplicationModule_ProductsManagerFactory.create(applicationModuleParam, providesApiManagerProvider));
      // Has the widest dependency list in the graph; calling get() on it the first time builds
      // every manager it lists that does not exist yet, including the pharmacy, payment,
      // medications, basket and products managers.
      this.providesOrdersManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesOrdersManagerFactory.create(applicationModuleParam, provideDataManagerProvider, providesApiManagerProvider, providesUserManagerProvider, providesPharmacyManagerProvider, providePaymentClientProvider, provideFeatureManagerProvider, providesMedicationsManagerProvider, provideAnalyticsManagerProvider, basketManagerProvider, productsManagerProvider, providesSurgeryManagerProvider));
      this.providesLocalNotificationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidesLocalNotificationManagerFactory.create(applicationModuleParam, providesContextProvider, providePreferencesManagerProvider, provideDataManagerProvider));
      this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(applicationModuleParam, providesContextProvider));
    }

    /**
     * Returns the scoped presenter, so repeated calls and the copy injected into
     * NotificationIntentService are the same object.
     */
    @Override
    public ApplicationPresenter getApplicationPresenter() {
      return provideApplicationPresenterProvider.get();
    }

    /**
     * Delegates to the private helper, which sets six fields and may trigger first-time
     * construction of the alarm, payment and user managers.
     */
    @Override
    public void inject(BaseApplication baseApplication) {
      injectBaseApplication(baseApplication);
    }

    @Override
    public void inject(FirebaseTokenService firebaseTokenService) {
      injectFirebaseTokenService(firebaseTokenService);
    }

    @Override
    public void inject(FirebasePushMessagesService firebasePushMessagesService) {
      injectFirebasePushMessagesService(firebasePushMessagesService);
    }

    @Override
    public void inject(AlarmReceiver alarmReceiver) {
      injectAlarmReceiver(alarmReceiver);
    }

    @Override
    public void inject(NotificationIntentService notificationIntentService) {
      injectNotificationIntentService(notificationIntentService);
    }

    /**
     * DataManager is shared: the same instance reaches the header interceptor, every manager and
     * each injected Android object.
     */
    @Override
    public DataManager getDataManager() {
      return provideDataManagerProvider.get();
    }

    @Override
    public LocationManager getLocationManager() {
      return provideLocationManagerProvider.get();
    }

    @Override
    public PreferencesManager getPreferencesManager() {
      return providePreferencesManagerProvider.get();
    }

    @Override
    public LocalAlarmManager getLocalAlarmManager() {
      return provideLocalAlarmManagerProvider.get();
    }

    /**
     * Not scoped: a new presenter is created on every call, though the DataManager and UserManager
     * it receives are the shared singletons.
     */
    @Override
    public ChangeEmailDialogPresenter getChangeEmailDialogPresenter() {
      return new ChangeEmailDialogPresenter(provideDataManagerProvider.get(), providesUserManagerProvider.get());
    }

    @Override
    public MedicationsManager getMedicationManager() {
      return providesMedicationsManagerProvider.get();
    }

    @Override
    public PharmacyManager getPharmacyManager() {
      return providesPharmacyManagerProvider.get();
    }

    @Override
    public AddressManager getAddressManager() {
      return providesAddressManagerProvider.get();
    }

    @Override
    public OrdersManager getOrdersManager() {
      return providesOrdersManagerProvider.get();
    }

    @Override
    public UserManager getUserManager() {
      return providesUserManagerProvider.get();
    }

    @Override
    public SurgeryManager getSurgeryManager() {
      return providesSurgeryManagerProvider.get();
    }

    @Override
    public PaymentClient getPaymentClient() {
      return providePaymentClientProvider.get();
    }

    /**
     * Main API client, built on the default Gson converter; the basket and custom managers are
     * distinct ApiManager instances.
     */
    @Override
    public ApiManager getApiManager() {
      return providesApiManagerProvider.get();
    }

    /**
     * Returns the ApiManager bound to the gateway endpoint Retrofit, not the one from
     * getApiManager(), although both have the same type.
     */
    @Override
    public ApiManager getBasketApiManager() {
      return providesApiGatewayManagerProvider.get();
    }

    @Override
    public AuthManager getAuthManager() {
      return providesAuthManagerProvider.get();
    }

    @Override
    public AnalyticsManager getAnalyticsManager() {
      return provideAnalyticsManagerProvider.get();
    }

    @Override
    public ShopManager getProductsManager() {
      return productsManagerProvider.get();
    }

    @Override
    public BasketManager getBasketManager() {
      return basketManagerProvider.get();
    }

    @Override
    public AdManager getAdManager() {
      return provideAdManagerProvider.get();
    }

    /**
     * Fills fields in this fixed order. The first get() call, for the alarm manager, may build the
     * data, basket, user and feature managers as a side effect, so later calls here mostly return
     * cached objects.
     */
    private BaseApplication injectBaseApplication(BaseApplication instance) {
      BaseApplication_MembersInjector.injectLocalAlarmManager(instance, provideLocalAlarmManagerProvider.get());
      BaseApplication_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
      BaseApplication_MembersInjector.injectPaymentClient(instance, providePaymentClientProvider.get());
      BaseApplication_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseApplication_MembersInjector.injectAdManager(instance, provideAdManagerProvider.get());
      BaseApplication_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
      return instance;
    }

    /**
     * Gives the token service the auth, preferences and data managers; each is the component-wide
     * singleton.
     */
    private FirebaseTokenService injectFirebaseTokenService(FirebaseTokenService instance) {
      FirebaseTokenService_MembersInjector.injectAuthManager(instance, providesAuthManagerProvider.get());
      FirebaseTokenService_MembersInjector.injectPreferencesManager(instance, providePreferencesManagerProvider.get());
      FirebaseTokenService_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
      return instance;
    }

    /**
     * Receives the default Gson, not the serialize-nulls one, plus the orders manager, whose first
     * get() can construct much of the graph.
     */
    private FirebasePushMessagesService injectFirebasePushMessagesService(FirebasePushMessagesService instance) {
      FirebasePushMessagesService_MembersInjector.injectGson(instance, provideGsonProvider.get());
      FirebasePushMessagesService_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
      FirebasePushMessagesService_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      FirebasePushMessagesService_MembersInjector.injectOrdersManager(instance, providesOrdersManagerProvider.get());
      FirebasePushMessagesService_MembersInjector.injectPharmacyManager(instance, providesPharmacyManagerProvider.get());
      FirebasePushMessagesService_MembersInjector.injectPreferencesManager(instance, providePreferencesManagerProvider.get());
      FirebasePushMessagesService_MembersInjector.injectLocalNotificationManager(instance, providesLocalNotificationManagerProvider.get());
      return instance;
    }

    /**
     * Only the local notification manager is set; it is the same instance handed to the push
     * message and notification services.
     */
    private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
      AlarmReceiver_MembersInjector.injectLocalNotificationManager(instance, providesLocalNotificationManagerProvider.get());
      return instance;
    }

    /**
     * Injects the shared ApplicationPresenter, so this service and getApplicationPresenter()
     * callers work with one presenter.
     */
    private NotificationIntentService injectNotificationIntentService(NotificationIntentService instance) {
      NotificationIntentService_MembersInjector.injectMedicationsManager(instance, providesMedicationsManagerProvider.get());
      NotificationIntentService_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
      NotificationIntentService_MembersInjector.injectLocalNotificationManager(instance, providesLocalNotificationManagerProvider.get());
      NotificationIntentService_MembersInjector.injectApplicationPresenter(instance, provideApplicationPresenterProvider.get());
      return instance;
    }
  }
}
