/*
 * Builds the ApiManager for Dagger from a Retrofit, calling ApplicationModule.providesApiManager
 * with the module and the provider's current Retrofit.
 */
package com.jalrerel.di;

import com.jalrerel.data.api.ApiManager;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesApiManagerFactory implements Factory<ApiManager> {
    private final ApplicationModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApplicationModule_ProvidesApiManagerFactory(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    // Each call asks retrofitProvider again, so an unscoped Retrofit binding gives a new Retrofit
    // and a new ApiManager per call. A null from the module throws instead of being returned.
    @Override
    public ApiManager get() {
        return providesApiManager(module, retrofitProvider.get());
    }

    public static ApplicationModule_ProvidesApiManagerFactory create(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
        return new ApplicationModule_ProvidesApiManagerFactory(module, retrofitProvider);
    }

    public static ApiManager providesApiManager(ApplicationModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.providesApiManager(retrofit));
    }
}
