/*
 * Dagger factory for the GsonConverterFactory that ApplicationModule.provideGsonConverterFactory
 * builds from a Gson. get() resolves the Gson provider on every call and passes the instance to
 * the static helper, so the factory stores only the module and that provider.
 */
package com.jalrerel.di;

import com.google.gson.Gson;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
    private final ApplicationModule module;

    private final Provider<Gson> gsonProvider;

    public ApplicationModule_ProvideGsonConverterFactoryFactory(ApplicationModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return provideGsonConverterFactory(module, gsonProvider.get());
    }

    public static ApplicationModule_ProvideGsonConverterFactoryFactory create(ApplicationModule module, Provider<Gson> gsonProvider) {
        return new ApplicationModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
    }

    // Usable directly with an already-built Gson; the module method's result is checked for null
    // before it is returned.
    public static GsonConverterFactory provideGsonConverterFactory(ApplicationModule instance, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory(gson));
    }
}
