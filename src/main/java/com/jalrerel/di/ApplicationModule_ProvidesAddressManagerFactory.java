/*
 * Supplies AddressManager to Dagger by taking a DataManager and an ApiManager from their providers
 * and passing them, with the module, to ApplicationModule.providesAddressManager. get() delegates
 * to the static method, so both entry points share the null check. No result is cached, so every
 * get() builds through the module again.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.ui.screens.address.AddressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesAddressManagerFactory implements Factory<AddressManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ApiManager> apiManagerProvider;

    public ApplicationModule_ProvidesAddressManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.apiManagerProvider = apiManagerProvider;
    }

    @Override
    public AddressManager get() {
        return providesAddressManager(module, dataManagerProvider.get(), apiManagerProvider.get());
    }

    public static ApplicationModule_ProvidesAddressManagerFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider) {
        return new ApplicationModule_ProvidesAddressManagerFactory(module, dataManagerProvider, apiManagerProvider);
    }

    public static AddressManager providesAddressManager(ApplicationModule instance, DataManager dataManager, ApiManager apiManager) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive a null AddressManager.
        return Preconditions.checkNotNullFromProvides(instance.providesAddressManager(dataManager, apiManager));
    }
}
