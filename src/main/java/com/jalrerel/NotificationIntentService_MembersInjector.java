/*
 * Fills the four @Inject fields of NotificationIntentService from providers. The constructor and
 * create keep the providers, and injectMembers resolves each one once and assigns it through the
 * matching static method. The order is medicationsManager, dataManager, localNotificationManager,
 * applicationPresenter, which does not change the result because each assignment touches a
 * separate field.
 */
package com.jalrerel;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationIntentService_MembersInjector
        implements MembersInjector<NotificationIntentService> {
    private final Provider<MedicationsManager> medicationsManagerProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<LocalNotificationManager> localNotificationManagerProvider;
    /**
     * ApplicationPresenter is in the service's own package, so it needs no import.
     */
    private final Provider<ApplicationPresenter> applicationPresenterProvider;

    public NotificationIntentService_MembersInjector(
            Provider<MedicationsManager> medicationsManagerProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<LocalNotificationManager> localNotificationManagerProvider,
            Provider<ApplicationPresenter> applicationPresenterProvider) {
        // Providers are stored unresolved; nothing is requested until injectMembers runs, and a
        // null provider only fails then.
        this.medicationsManagerProvider = medicationsManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.localNotificationManagerProvider = localNotificationManagerProvider;
        this.applicationPresenterProvider = applicationPresenterProvider;
    }

    public static MembersInjector<NotificationIntentService>
            create(
                    Provider<MedicationsManager> medicationsManagerProvider,
                    Provider<DataManager> dataManagerProvider,
                    Provider<LocalNotificationManager> localNotificationManagerProvider,
                    Provider<ApplicationPresenter> applicationPresenterProvider) {
        return new NotificationIntentService_MembersInjector(
                medicationsManagerProvider,
                dataManagerProvider,
                localNotificationManagerProvider,
                applicationPresenterProvider);
    }

    /**
     * Every call asks each provider again, so whether two service instances share objects depends
     * on each provider.
     */
    @Override
    public void injectMembers(NotificationIntentService instance) {
        injectMedicationsManager(instance, medicationsManagerProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectLocalNotificationManager(instance, localNotificationManagerProvider.get());
        injectApplicationPresenter(instance, applicationPresenterProvider.get());
    }

    public static void injectMedicationsManager(
            NotificationIntentService instance, MedicationsManager medicationsManager) {
        instance.medicationsManager = medicationsManager;
    }

    public static void injectDataManager(
            NotificationIntentService instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectLocalNotificationManager(
            NotificationIntentService instance,
            LocalNotificationManager localNotificationManager) {
        instance.localNotificationManager = localNotificationManager;
    }

    /**
     * Writes the package-private field directly; like the other static setters, it can set this
     * one dependency on its own.
     */
    public static void injectApplicationPresenter(
            NotificationIntentService instance, ApplicationPresenter applicationPresenter) {
        instance.applicationPresenter = applicationPresenter;
    }
}
