/*
 * Sets the seven @Inject fields of FirebasePushMessagesService from providers. The constructor, or
 * the equivalent static create, stores one Provider per dependency. injectMembers then calls get
 * once on each provider and assigns the result through the matching static inject method, in the
 * order gson, dataManager, userManager, ordersManager, pharmacyManager, preferencesManager,
 * localNotificationManager. The static methods write the service's package-private fields
 * directly, which only compiles because this class is in the same package.
 */
package com.jalrerel;

import com.google.gson.Gson;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebasePushMessagesService_MembersInjector
        implements MembersInjector<FirebasePushMessagesService> {
    /**
     * Providers are held unresolved, so each dependency is requested only when an instance is
     * injected; whether repeated requests return one shared object depends on the provider.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<OrdersManager> ordersManagerProvider;
    private final Provider<PharmacyManager> pharmacyManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<LocalNotificationManager> localNotificationManagerProvider;

    public FirebasePushMessagesService_MembersInjector(
            Provider<Gson> gsonProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<UserManager> userManagerProvider,
            Provider<OrdersManager> ordersManagerProvider,
            Provider<PharmacyManager> pharmacyManagerProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<LocalNotificationManager> localNotificationManagerProvider) {
        // Providers are stored without checks; a null one only fails later, with a
        // NullPointerException, when injectMembers calls get on it.
        this.gsonProvider = gsonProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.ordersManagerProvider = ordersManagerProvider;
        this.pharmacyManagerProvider = pharmacyManagerProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.localNotificationManagerProvider = localNotificationManagerProvider;
    }

    /**
     * Equivalent to calling the constructor and takes the same arguments in the same order.
     */
    public static MembersInjector<FirebasePushMessagesService>
            create(
                    Provider<Gson> gsonProvider,
                    Provider<DataManager> dataManagerProvider,
                    Provider<UserManager> userManagerProvider,
                    Provider<OrdersManager> ordersManagerProvider,
                    Provider<PharmacyManager> pharmacyManagerProvider,
                    Provider<PreferencesManager> preferencesManagerProvider,
                    Provider<LocalNotificationManager> localNotificationManagerProvider) {
        return new FirebasePushMessagesService_MembersInjector(
                gsonProvider,
                dataManagerProvider,
                userManagerProvider,
                ordersManagerProvider,
                pharmacyManagerProvider,
                preferencesManagerProvider,
                localNotificationManagerProvider);
    }

    @Override
    public void injectMembers(FirebasePushMessagesService instance) {
        // Every call asks each provider again, so two injected service instances receive whatever
        // each provider hands out per request.
        injectGson(instance, gsonProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectOrdersManager(instance, ordersManagerProvider.get());
        injectPharmacyManager(instance, pharmacyManagerProvider.get());
        injectPreferencesManager(instance, preferencesManagerProvider.get());
        injectLocalNotificationManager(instance, localNotificationManagerProvider.get());
    }

    /**
     * Each static setter assigns one field on its own and can be used to set a single dependency
     * without touching the others.
     */
    public static void injectGson(FirebasePushMessagesService instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectDataManager(
            FirebasePushMessagesService instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(
            FirebasePushMessagesService instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectOrdersManager(
            FirebasePushMessagesService instance, OrdersManager ordersManager) {
        instance.ordersManager = ordersManager;
    }

    public static void injectPharmacyManager(
            FirebasePushMessagesService instance, PharmacyManager pharmacyManager) {
        instance.pharmacyManager = pharmacyManager;
    }

    public static void injectPreferencesManager(
            FirebasePushMessagesService instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

    public static void injectLocalNotificationManager(
            FirebasePushMessagesService instance,
            LocalNotificationManager localNotificationManager) {
        // No validation is done here, so a null argument leaves the field null until it is first
        // used.
        instance.localNotificationManager = localNotificationManager;
    }
}
