/*
 * Wires the app's object graph for Dagger. The module holds the running application and turns it
 * into a Context, a database, preferences, an HTTP stack and the managers the screens use. Network
 * setup runs from the endpoint strings through one shared OkHttpClient into three Retrofit
 * instances, which the ApiDefault, ApiCustom and ApiGateway qualifiers tell apart; each Retrofit
 * is wrapped by its own ApiManagerImpl. Managers then receive whichever ApiManager and other
 * managers their constructors ask for, so Dagger resolves providers in dependency order and the
 * graph must stay free of cycles. Nearly every binding is @Singleton, so one instance is shared
 * for the component's lifetime.
 */
package com.jalrerel.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.jalrerel.ApplicationPresenter;
import com.jalrerel.R;
import com.jalrerel.base.data.BasePreferencesManager;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.DefaultLocationManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.base.data.SecurePreferences;
import com.jalrerel.base.ui.BaseApplication;
import com.jalrerel.data.LocalDataManager;
import com.jalrerel.data.LocalDatabase;
import com.jalrerel.data.ads.AdManagement;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.ApiManagerImpl;
import com.jalrerel.data.api.BasicHeaderInterceptor;
import com.jalrerel.data.api.HeaderInterceptor;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.api.anylytics.AnalyticsManagerImpl;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.data.feature.FeatureManagerImpl;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.data.payment.PaymentClientImpl;
import com.jalrerel.di.qualifiers.ApiCustom;
import com.jalrerel.di.qualifiers.ApiDefault;
import com.jalrerel.di.qualifiers.ApiGateway;
import com.jalrerel.di.qualifiers.ApplicationContext;
import com.jalrerel.extensions.DateExtensionsKt;
import com.jalrerel.extensions.StringExtensionsKt;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressManagerImpl;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.AuthManagerImpl;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserManagerImpl;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.basket.BasketManagerImpl;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsManagerImpl;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.orders.OrdersManagerImpl;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManagerImpl;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.pharmacy.products.ShopManagerImpl;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryManagerImpl;
import com.jalrerel.utils.TimeUtils;
import com.jalrerel.utils.Utils;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.CertificatePinner;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApplicationModule
{
    /**
     * The single application instance behind every binding that needs it, either directly or
     * through its Context.
     */
    BaseApplication application;

    /**
     * The running application must be passed in before the component is built, because the
     * Context, database and all Context-based managers come from it.
     */
    public ApplicationModule(BaseApplication application) {
        this.application = application;
    }

    @Singleton
    @Provides
    BaseApplication providesApplication() {
        return application;
    }

    /**
     * Consumers that keep a Context get the application context, not an activity's, so a singleton
     * holding it does not pin a screen.
     */
    @Provides
    @ApplicationContext
    Context providesContext() {
        return application.getApplicationContext();
    }

    /**
     * Default Gson with serializeNulls off, so null fields are left out of the JSON. It feeds the
     * default and gateway converters and HeaderInterceptor.
     */
    @Singleton
    @Provides
    Gson provideGson() {
        return gsonBuilder(false).create();
    }

    /**
     * The interceptor gets the DataManager and the default Gson. Its DataManager also decides
     * below whether pinning and logging are switched on.
     */
    @Singleton
    @Provides
    HeaderInterceptor provideHeader(DataManager dataManager, Gson gson) {
        return new HeaderInterceptor(dataManager, gson);
    }

    /**
     * Builds the one client that all three Retrofit instances share, so the connection pool, TLS
     * policy, pinning and header injection are the same for every API.
     */
    @Singleton
    @Provides
    OkHttpClient provideOkHttpClient(@ApplicationContext Context context, HeaderInterceptor headerInterceptor) {
        // Starts from OkHttp's MODERN_TLS spec but narrows it to TLS 1.2 and four cipher suites. A
        // server that offers only TLS 1.3, or none of these suites, fails the handshake.
        final ConnectionSpec connectionSpec = new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA)
                .build();

        // This list replaces OkHttp's default specs, which include cleartext. Plain http is
        // refused unless the endpoint itself is http.
        List<ConnectionSpec> listCs = new ArrayList<>();
        listCs.add(connectionSpec);
        // An http endpoint (the API stand-in on this machine) needs cleartext.
        if (context.getString(R.string.endpoint).startsWith("http:")) listCs.add(ConnectionSpec.CLEARTEXT);

        // Pins hosts matching the endpoint_pattern string to the key from Utils.certificateKey().
        // OkHttp checks pins only for matching hosts, so other hosts are not pinned.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(context.getString(R.string.endpoint_pattern), Utils.certificateKey())
                .build();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // DataManager.enableCertificate() switches pinning and BASIC logging on together; when it
        // returns false, requests go out with neither.
        if (headerInterceptor != null && headerInterceptor.getDataManager().enableCertificate()) {
            okHttpClientBuilder.certificatePinner(certificatePinner);
            // BASIC logs the request line and the response code, size and timing, not headers or
            // bodies. It is added ahead of the header interceptor, so it wraps it in the chain.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClientBuilder.addInterceptor(logging);
        }

        OkHttpClient.Builder builder = okHttpClientBuilder
                .connectionSpecs(listCs);

        // Without a header interceptor the client carries no app headers at all.
        if (headerInterceptor != null) {
            builder.addInterceptor(headerInterceptor);
        }
        // Connect allows 20000 ms (20 s) to open a connection, and read allows 60000 ms (60 s)
        // without data on a response. Write and call timeouts stay at OkHttp's defaults.
        builder
             .connectTimeout(20000, TimeUnit.MILLISECONDS)
             .readTimeout(60000, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    /**
     * Same TLS, cleartext, pinning, logging and timeout setup as provideOkHttpClient, but static,
     * so it can be used outside the graph with a BasicHeaderInterceptor. It returns the unbuilt
     * builder, so callers can add interceptors or change settings before build(). Any change to
     * the connection policy must be made in both methods to keep the clients alike.
     */
    public static OkHttpClient.Builder buildOkHttpClient(@ApplicationContext Context context, BasicHeaderInterceptor headerInterceptor) {
        final ConnectionSpec connectionSpec = new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA)
                .build();

        List<ConnectionSpec> listCs = new ArrayList<>();
        listCs.add(connectionSpec);
        // An http endpoint (the API stand-in on this machine) needs cleartext.
        if (context.getString(R.string.endpoint).startsWith("http:")) listCs.add(ConnectionSpec.CLEARTEXT);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(context.getString(R.string.endpoint_pattern), Utils.certificateKey())
                .build();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // A null interceptor leaves pinning, logging and header injection all off.
        if (headerInterceptor != null && headerInterceptor.getDataManager().enableCertificate()) {
            okHttpClientBuilder.certificatePinner(certificatePinner);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClientBuilder.addInterceptor(logging);
        }

        OkHttpClient.Builder builder = okHttpClientBuilder
                .connectionSpecs(listCs);

        if (headerInterceptor != null) {
            builder.addInterceptor(headerInterceptor);
        }
        builder
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS);

        // The builder is returned unbuilt; the caller owns the build() call.
        return builder;
    }

    @Singleton
    @Provides
    GsonConverterFactory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Unscoped, so the string is read from resources on each injection; the same endpoint is also
     * checked above for the http: prefix.
     */
    @Provides
    @ApiDefault
    String providesApiEndPoint(@ApplicationContext Context context) {
        return context.getString(R.string.endpoint);
    }

    @Provides
    @ApiGateway
    String providesApiGatewayEndPoint(@ApplicationContext Context context) {
        return context.getString(R.string.api_gateway_endpoint);
    }

    /**
     * Main API: default endpoint, shared client, and a converter that drops nulls.
     */
    @Singleton
    @Provides
    @ApiDefault
    Retrofit provideRetrofit(@ApiDefault String endPoint,
                             OkHttpClient okHttpClient,
                             GsonConverterFactory gsonConverterFactory) {
        return retrofit(endPoint, okHttpClient, gsonConverterFactory);
    }

    @Singleton
    @Provides
    @ApiCustom
    Gson provideGsonSerializeNulls() {
        return gsonBuilder(true).create();
    }

    @Singleton
    @Provides
    @ApiCustom
    GsonConverterFactory provideGsonConverterFactoryCustom(@ApiCustom Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Same endpoint and client as the default Retrofit; only the converter differs, so requests
     * made through it send explicit nulls.
     */
    @Singleton
    @Provides
    @ApiCustom
    Retrofit provideRetrofitCustom(@ApiDefault String endPoint,
                                   OkHttpClient okHttpClient,
                                   @ApiCustom GsonConverterFactory gsonConverterFactory) {
        return retrofit(endPoint, okHttpClient, gsonConverterFactory);
    }

    /**
     * Gateway API: its base URL comes from api_gateway_endpoint, with the shared client and the
     * null-dropping converter. The pin applies only if the gateway host matches endpoint_pattern.
     */
    @Singleton
    @Provides
    @ApiGateway
    Retrofit provideBasketRetrofit(@ApiGateway String endPoint,
                             OkHttpClient okHttpClient,
                             GsonConverterFactory gsonConverterFactory) {
        return retrofit(endPoint, okHttpClient, gsonConverterFactory);
    }

    /**
     * Retrofit rejects a base URL that has path segments but no trailing slash, so the endpoint
     * strings must end in '/'. RxJava2CallAdapterFactory.create() runs each call synchronously
     * when it is subscribed, so callers choose the thread with subscribeOn.
     */
    public static Retrofit retrofit(String endPoint,
                                    OkHttpClient okHttpClient,
                                    GsonConverterFactory gsonConverterFactory) {

        return new Retrofit.Builder()
                .baseUrl(endPoint)
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(
                        RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Built from the application field, not from the injected Context.
     */
    @Singleton
    @Provides
    LocalDatabase providesLocalDatabase() {
        return LocalDatabase.buildDatabase(application);
    }

    @Singleton
    @Provides
    SecurePreferences providesSecurePreferences(@ApplicationContext Context context) {
        return new SecurePreferences(context);
    }

    static public GsonBuilder gsonBuilder(boolean serializeNulls) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // DateTime values travel as Unix timestamps in seconds
        gsonBuilder.registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, typeOfT, context) ->
                TimeUtils.toUTC(new DateTime(json.getAsLong() * 1000)));
        // Date values are ISO-format strings; parsing is handed to toDateISOFormat.
        gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                    if (json.getAsString() != null) {
                        return StringExtensionsKt.toDateISOFormat(json.getAsString());
                    }
                    return null;
                });
        // Reverse of the seconds deserializer above: milliseconds are divided by 1000 with integer
        // truncation, so 1500999 ms is written as 1500 and read back as 1500000 ms, losing 999 ms.
        // A null DateTime is written as 0.
        gsonBuilder.registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (src, typeOfSrc, context) ->
                new JsonPrimitive(src != null ? src.getMillis() / 1000 : 0));
        // Formats through toStringISOFormat; when that yields null, the serializer returns null
        // instead of a primitive.
        gsonBuilder.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, typeOfSrc, context) -> {
            String dateString = DateExtensionsKt.toStringISOFormat(date);
            if (dateString != null) {
                return new JsonPrimitive(dateString);
            }
            return null;
        });
        return gsonBuilder;
    }

    @Singleton
    @Provides
    LocationManager provideLocationManager(@ApplicationContext Context context) {
        return new DefaultLocationManager(context);
    }

    /**
     * Building alarms first builds BasketManager and UserManager, and through BasketManager the
     * gateway ApiManager.
     */
    @Singleton
    @Provides
    LocalAlarmManager provideLocalAlarmManager(@ApplicationContext Context context,
                                               DataManager dataManager,
                                               BasketManager basketManager,
                                               UserManager userManager,
                                               FeatureManager featureManager) {
        return new LocalAlarmManager(context, dataManager, basketManager, userManager, featureManager);
    }

    @Singleton
    @Provides
    ApplicationPresenter provideApplicationPresenter(@ApplicationContext Context context,
                                                     DataManager dataManager) {
        return new ApplicationPresenter(context, dataManager);
    }

    @Singleton
    @Provides
    LocalNotificationManager providesLocalNotificationManager(@ApplicationContext Context context,
                                                              PreferencesManager preferencesManager,
                                                              DataManager dataManager) {
        return new LocalNotificationManager(context, preferencesManager, dataManager);
    }

    /**
     * Receives two ApiManagers over the same endpoint. They differ only in whether null fields are
     * serialized, so which one a request uses decides whether nulls are sent.
     */
    @Singleton
    @Provides
    MedicationsManager providesMedicationsManager(DataManager dataManager,
                                                  AnalyticsManager analyticsManager,
                                                  LocalAlarmManager localAlarmManager,
                                                  UserManager userManager,
                                                  ApiManager apiManager,
                                                  @ApiCustom ApiManager apiManagerCustom) {
        return new MedicationsManagerImpl(dataManager, analyticsManager, localAlarmManager, userManager, apiManager, apiManagerCustom);
    }

    @Singleton
    @Provides
    PharmacyManager providesPharmacyManager(DataManager dataManager,
                                            ApiManager apiManager,
                                            AddressManager addressManager,
                                            FeatureManager featureManager,
                                            UserManager userManager,
                                            AnalyticsManager analyticsManager) {
        return new PharmacyManagerImpl(dataManager, apiManager, addressManager, featureManager, userManager, analyticsManager);
    }

    @Singleton
    @Provides
    AddressManager providesAddressManager(DataManager dataManager,
                                          ApiManager apiManager) {
        return new AddressManagerImpl(dataManager, apiManager);
    }

    /**
     * Takes eleven bindings and pulls in most of the graph, including PaymentClient, then
     * AuthManager, then LocalAlarmManager. None of these may depend back on OrdersManager, or
     * Dagger reports a cycle.
     */
    @Singleton
    @Provides
    OrdersManager providesOrdersManager(DataManager dataManager,
                                        ApiManager apiManager,
                                        UserManager userManager,
                                        PharmacyManager pharmacyManager,
                                        PaymentClient paymentClient,
                                        FeatureManager featureManager,
                                        MedicationsManager medicationsManager,
                                        AnalyticsManager analyticsManager,
                                        BasketManager basketManager,
                                        ShopManager shopManager,
                                        SurgeryManager surgeryManager) {
        return new OrdersManagerImpl(dataManager, apiManager, userManager, pharmacyManager,
                paymentClient, featureManager, medicationsManager, analyticsManager, basketManager, shopManager, surgeryManager);
    }

    /**
     * The ApiCustom manager is passed before the default one. Both have the type ApiManager, so
     * swapping them still compiles but changes which requests send nulls.
     */
    @Singleton
    @Provides
    UserManager providesUserManager(@ApplicationContext Context context,
                                    DataManager dataManager,
                                    SurgeryManager surgeryManager,
                                    FeatureManager featureManager,
                                    @ApiCustom ApiManager service,
                                    ApiManager apiManager,
                                    AnalyticsManager analyticsManager) {
        return new UserManagerImpl(context, dataManager, surgeryManager, featureManager, service, apiManager, analyticsManager);
    }

    @Singleton
    @Provides
    SurgeryManager providesSurgeryManager(DataManager dataManager,
                                          ApiManager apiManager,
                                          FeatureManager featureManager,
                                          AddressManager addressManager,
                                          AnalyticsManager analyticsManager) {
        return new SurgeryManagerImpl(dataManager, apiManager, featureManager, addressManager, analyticsManager);
    }

    /**
     * Binds the DataManager interface to LocalDataManager, so every DataManager consumer shares
     * that one object; LocalDataManager itself must be obtainable from the graph.
     */
    @Provides
    @Singleton
    DataManager provideDataManager(LocalDataManager localDataManager) {
        return localDataManager;
    }

    @Singleton
    @Provides
    FeatureManager provideFeatureManager(PreferencesManager preferencesManager) {
        return new FeatureManagerImpl(preferencesManager);
    }

    @Singleton
    @Provides
    AdManager provideAdManager() {
        return new AdManagement();
    }

    /**
     * Payment depends on AuthManager, which is why the auth chain is built before any
     * PaymentClient.
     */
    @Singleton
    @Provides
    PaymentClient providePaymentClient(AuthManager authManager,
                                       DataManager dataManager) {
        return new PaymentClientImpl(authManager, dataManager);
    }

    @Singleton
    @Provides
    ApiManager providesApiManager(@ApiDefault Retrofit retrofit) {
        return new ApiManagerImpl(retrofit);
    }

    @Singleton
    @Provides
    @ApiGateway
    ApiManager providesApiGatewayManager(@ApiGateway Retrofit retrofit) {
        return new ApiManagerImpl(retrofit);
    }

    @Singleton
    @Provides
    @ApiCustom
    ApiManager providesServiceManagerCustom(@ApiCustom Retrofit retrofit) {
        return new ApiManagerImpl(retrofit);
    }

    @Singleton
    @Provides
    AuthManager providesAuthManager(DataManager dataManager,
                                    ApiManager serviceManager,
                                    UserManager userManager,
                                    LocalAlarmManager localAlarmManager,
                                    AnalyticsManager analyticsManager) {
        return new AuthManagerImpl(dataManager, serviceManager, userManager, localAlarmManager, analyticsManager);
    }

    /**
     * Binds PreferencesManager to BasePreferencesManager, so feature flags and notifications read
     * the same preferences object.
     */
    @Singleton
    @Provides
    PreferencesManager providePreferencesManager(BasePreferencesManager preferencesManager) {
        return preferencesManager;
    }

    /**
     * init(context) runs before the instance is returned, so every consumer gets an initialized
     * manager; as a singleton it is initialized once per component.
     */
    @Singleton
    @Provides
    AnalyticsManager provideAnalyticsManager(@ApplicationContext Context context) {
        AnalyticsManager analyticsManager = new AnalyticsManagerImpl();
        analyticsManager.init(context);
        return analyticsManager;
    }

    /**
     * ShopManager talks only to the default ApiManager.
     */
    @Singleton
    @Provides
    ShopManager productsManager(ApiManager apiManager) {
        return new ShopManagerImpl(apiManager);
    }

    /**
     * Of the managers here, only BasketManager is built on the gateway ApiManager, so basket
     * traffic goes to api_gateway_endpoint.
     */
    @Singleton
    @Provides
    BasketManager basketManager(@ApiGateway ApiManager apiManager,
                                UserManager userManager,
                                AnalyticsManager analyticsManager) {
        return new BasketManagerImpl(apiManager, userManager, analyticsManager);
    }
}
