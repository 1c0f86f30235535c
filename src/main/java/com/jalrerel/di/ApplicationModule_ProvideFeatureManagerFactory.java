/*
 * Dagger factory that produces a FeatureManager from a PreferencesManager through
 * ApplicationModule.provideFeatureManager. Each get() first obtains the PreferencesManager from
 * its provider, so building a FeatureManager also triggers whatever that provider needs. It then
 * passes that instance to the static helper.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.data.feature.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideFeatureManagerFactory implements Factory<FeatureManager> {
    private final ApplicationModule module;

    private final Provider<PreferencesManager> preferencesManagerProvider;

    public ApplicationModule_ProvideFeatureManagerFactory(ApplicationModule module, Provider<PreferencesManager> preferencesManagerProvider) {
        this.module = module;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    @Override
    public FeatureManager get() {
        return provideFeatureManager(module, preferencesManagerProvider.get());
    }

    public static ApplicationModule_ProvideFeatureManagerFactory create(ApplicationModule module, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ApplicationModule_ProvideFeatureManagerFactory(module, preferencesManagerProvider);
    }

    public static FeatureManager provideFeatureManager(ApplicationModule instance, PreferencesManager preferencesManager) {
        // A null return from the module method ends in a NullPointerException from
        // checkNotNullFromProvides, rather than a null FeatureManager being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideFeatureManager(preferencesManager));
    }
}
