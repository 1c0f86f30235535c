/*
 * Dagger factory that builds a LocalAlarmManager through
 * ApplicationModule.provideLocalAlarmManager from five collaborators: an Android Context, the
 * DataManager, BasketManager, UserManager and FeatureManager. It keeps one provider per
 * collaborator. get() asks each provider for its instance in constructor order and passes all five
 * to the static helper, which rejects a null result. Because every provider is resolved on each
 * call, constructing a LocalAlarmManager also instantiates these collaborators whenever their
 * providers are not scoped.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.basket.BasketManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideLocalAlarmManagerFactory implements Factory<LocalAlarmManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<BasketManager> basketManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    // The constructor only stores the providers and queries none of them until get() runs, so
    // building the factory itself creates no collaborator.
    public ApplicationModule_ProvideLocalAlarmManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<UserManager> userManagerProvider, Provider<FeatureManager> featureManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    @Override
    public LocalAlarmManager get() {
        return provideLocalAlarmManager(module, contextProvider.get(), dataManagerProvider.get(), basketManagerProvider.get(), userManagerProvider.get(), featureManagerProvider.get());
    }

    public static ApplicationModule_ProvideLocalAlarmManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<UserManager> userManagerProvider, Provider<FeatureManager> featureManagerProvider) {
        return new ApplicationModule_ProvideLocalAlarmManagerFactory(module, contextProvider, dataManagerProvider, basketManagerProvider, userManagerProvider, featureManagerProvider);
    }

    // Static form for callers that already hold all five instances; arguments are forwarded in the
    // same order the module method declares them.
    public static LocalAlarmManager provideLocalAlarmManager(ApplicationModule instance, Context context, DataManager dataManager, BasketManager basketManager, UserManager userManager, FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocalAlarmManager(context, dataManager, basketManager, userManager, featureManager));
    }
}
