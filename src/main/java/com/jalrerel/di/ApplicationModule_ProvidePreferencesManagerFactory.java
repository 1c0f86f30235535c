/*
 * Dagger factory that exposes a BasePreferencesManager as the PreferencesManager binding by
 * passing it to ApplicationModule.providePreferencesManager. The FeatureManager factory consumes a
 * PreferencesManager provider, so feature settings are built on what this factory returns.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.BasePreferencesManager;
import com.jalrerel.base.data.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidePreferencesManagerFactory implements Factory<PreferencesManager> {
    private final ApplicationModule module;

    // Provider of the concrete BasePreferencesManager; it is queried on each get() rather than
    // once at construction.
    private final Provider<BasePreferencesManager> preferencesManagerProvider;

    public ApplicationModule_ProvidePreferencesManagerFactory(ApplicationModule module, Provider<BasePreferencesManager> preferencesManagerProvider) {
        this.module = module;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    @Override
    public PreferencesManager get() {
        return providePreferencesManager(module, preferencesManagerProvider.get());
    }

    public static ApplicationModule_ProvidePreferencesManagerFactory create(ApplicationModule module, Provider<BasePreferencesManager> preferencesManagerProvider) {
        return new ApplicationModule_ProvidePreferencesManagerFactory(module, preferencesManagerProvider);
    }

    public static PreferencesManager providePreferencesManager(ApplicationModule instance, BasePreferencesManager preferencesManager) {
        // A null from the module method surfaces as a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.providePreferencesManager(preferencesManager));
    }
}
