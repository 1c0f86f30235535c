/*
 * Builds LocalNotificationManager for Dagger from a Context, a PreferencesManager and a
 * DataManager. get() asks the three providers in that order and passes the results, with the
 * module, to the static providesLocalNotificationManager. That method forwards them to
 * ApplicationModule and rejects a null result. No instance is kept, so every get() resolves all
 * three dependencies and calls the module again.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.notifications.LocalNotificationManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesLocalNotificationManagerFactory implements Factory<LocalNotificationManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PreferencesManager> preferencesManagerProvider;

    private final Provider<DataManager> dataManagerProvider;

    public ApplicationModule_ProvidesLocalNotificationManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<DataManager> dataManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public LocalNotificationManager get() {
        return providesLocalNotificationManager(module, contextProvider.get(), preferencesManagerProvider.get(), dataManagerProvider.get());
    }

    public static ApplicationModule_ProvidesLocalNotificationManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<DataManager> dataManagerProvider) {
        return new ApplicationModule_ProvidesLocalNotificationManagerFactory(module, contextProvider, preferencesManagerProvider, dataManagerProvider);
    }

    // A NullPointerException from checkNotNullFromProvides here means the module returned null,
    // not that an input was null. Null inputs pass straight through to the module unchecked.
    public static LocalNotificationManager providesLocalNotificationManager(ApplicationModule instance, Context context, PreferencesManager preferencesManager, DataManager dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.providesLocalNotificationManager(context, preferencesManager, dataManager));
    }
}
