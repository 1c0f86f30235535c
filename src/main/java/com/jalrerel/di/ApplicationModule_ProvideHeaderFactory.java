/*
 * Dagger factory that creates the HeaderInterceptor through ApplicationModule.provideHeader,
 * giving it a DataManager and a Gson. Each get() resolves the DataManager provider before the Gson
 * provider, then forwards both to the static helper. The OkHttpClient factory takes a
 * HeaderInterceptor provider as one of its inputs.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.HeaderInterceptor;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideHeaderFactory implements Factory<HeaderInterceptor> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<Gson> gsonProvider;

    public ApplicationModule_ProvideHeaderFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public HeaderInterceptor get() {
        return provideHeader(module, dataManagerProvider.get(), gsonProvider.get());
    }

    public static ApplicationModule_ProvideHeaderFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<Gson> gsonProvider) {
        return new ApplicationModule_ProvideHeaderFactory(module, dataManagerProvider, gsonProvider);
    }

    public static HeaderInterceptor provideHeader(ApplicationModule instance, DataManager dataManager, Gson gson) {
        // Null results from the module method are rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideHeader(dataManager, gson));
    }
}
