/*
 * Assembles AuthManager for Dagger from five collaborators: a DataManager, an ApiManager, a
 * UserManager, a LocalAlarmManager and an AnalyticsManager. get() pulls each from its provider in
 * that order. It then hands them with the module to ApplicationModule.providesAuthManager through
 * the static method, which rejects a null result. Nothing is stored between calls, so each get()
 * resolves all five again.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    // Holds an ApiManager, which the module receives as its serviceManager parameter.
    private final Provider<ApiManager> serviceManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<LocalAlarmManager> localAlarmManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public ApplicationModule_ProvidesAuthManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> serviceManagerProvider, Provider<UserManager> userManagerProvider, Provider<LocalAlarmManager> localAlarmManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.localAlarmManagerProvider = localAlarmManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    // Providers are called left to right before the module method runs. If one of them throws, the
    // later ones are never asked and no AuthManager is built.
    @Override
    public AuthManager get() {
        return providesAuthManager(module, dataManagerProvider.get(), serviceManagerProvider.get(), userManagerProvider.get(), localAlarmManagerProvider.get(), analyticsManagerProvider.get());
    }

    public static ApplicationModule_ProvidesAuthManagerFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> serviceManagerProvider, Provider<UserManager> userManagerProvider, Provider<LocalAlarmManager> localAlarmManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ApplicationModule_ProvidesAuthManagerFactory(module, dataManagerProvider, serviceManagerProvider, userManagerProvider, localAlarmManagerProvider, analyticsManagerProvider);
    }

    // Each argument has a distinct type, so a swapped pair fails to compile. Null inputs pass
    // straight through; only a null AuthManager from the module throws NullPointerException here.
    public static AuthManager providesAuthManager(ApplicationModule instance, DataManager dataManager, ApiManager serviceManager, UserManager userManager, LocalAlarmManager localAlarmManager, AnalyticsManager analyticsManager) {
        return Preconditions.checkNotNullFromProvides(instance.providesAuthManager(dataManager, serviceManager, userManager, localAlarmManager, analyticsManager));
    }
}
