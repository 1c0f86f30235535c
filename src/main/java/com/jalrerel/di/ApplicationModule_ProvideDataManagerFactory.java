/*
 * Dagger factory that supplies the DataManager binding by passing a LocalDataManager to
 * ApplicationModule.provideDataManager. On each call, get() asks the LocalDataManager provider for
 * an instance and routes it through the static helper, which rejects a null result.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.LocalDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideDataManagerFactory implements Factory<DataManager> {
    private final ApplicationModule module;

    private final Provider<LocalDataManager> localDataManagerProvider;

    public ApplicationModule_ProvideDataManagerFactory(ApplicationModule module, Provider<LocalDataManager> localDataManagerProvider) {
        this.module = module;
        this.localDataManagerProvider = localDataManagerProvider;
    }

    @Override
    public DataManager get() {
        return provideDataManager(module, localDataManagerProvider.get());
    }

    public static ApplicationModule_ProvideDataManagerFactory create(ApplicationModule module, Provider<LocalDataManager> localDataManagerProvider) {
        return new ApplicationModule_ProvideDataManagerFactory(module, localDataManagerProvider);
    }

    // The module decides how the LocalDataManager becomes a DataManager; this helper only forwards
    // the argument and checks that the result is non-null.
    public static DataManager provideDataManager(ApplicationModule instance, LocalDataManager localDataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideDataManager(localDataManager));
    }
}
