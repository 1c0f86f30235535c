/*
 * Builds MedicationsManager for Dagger from six inputs: a DataManager, an AnalyticsManager, a
 * LocalAlarmManager, a UserManager and two separate ApiManager sources. get() asks each provider
 * once, in parameter-list order, and passes the values with the module to the static
 * providesMedicationsManager. That method calls ApplicationModule and throws if the result is
 * null. Nothing is cached between calls.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesMedicationsManagerFactory implements Factory<MedicationsManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<LocalAlarmManager> localAlarmManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    // apiManagerProvider and apiManagerCustomProvider share the type Provider<ApiManager>, so the
    // compiler cannot catch them being swapped. The constructor, create and
    // providesMedicationsManager all keep apiManager before apiManagerCustom, and any edit must
    // keep that order everywhere.
    private final Provider<ApiManager> apiManagerProvider;

    // Whatever binding the component passes here reaches the module as apiManagerCustom. Nothing
    // in this class checks which ApiManager it is.
    private final Provider<ApiManager> apiManagerCustomProvider;

    public ApplicationModule_ProvidesMedicationsManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<LocalAlarmManager> localAlarmManagerProvider, Provider<UserManager> userManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<ApiManager> apiManagerCustomProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.localAlarmManagerProvider = localAlarmManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.apiManagerCustomProvider = apiManagerCustomProvider;
    }

    // Seven provider calls run per get(). An exception from any of them stops the build before the
    // module runs.
    @Override
    public MedicationsManager get() {
        return providesMedicationsManager(module, dataManagerProvider.get(), analyticsManagerProvider.get(), localAlarmManagerProvider.get(), userManagerProvider.get(), apiManagerProvider.get(), apiManagerCustomProvider.get());
    }

    public static ApplicationModule_ProvidesMedicationsManagerFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<LocalAlarmManager> localAlarmManagerProvider, Provider<UserManager> userManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<ApiManager> apiManagerCustomProvider) {
        return new ApplicationModule_ProvidesMedicationsManagerFactory(module, dataManagerProvider, analyticsManagerProvider, localAlarmManagerProvider, userManagerProvider, apiManagerProvider, apiManagerCustomProvider);
    }

    public static MedicationsManager providesMedicationsManager(ApplicationModule instance, DataManager dataManager, AnalyticsManager analyticsManager, LocalAlarmManager localAlarmManager, UserManager userManager, ApiManager apiManager, ApiManager apiManagerCustom) {
        return Preconditions.checkNotNullFromProvides(instance.providesMedicationsManager(dataManager, analyticsManager, localAlarmManager, userManager, apiManager, apiManagerCustom));
    }
}
