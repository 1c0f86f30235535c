/*
 * Dagger factory for the GsonConverterFactory produced by
 * ApplicationModule.provideGsonConverterFactoryCustom. Each get() pulls a Gson from the provider
 * given at construction and hands it to the module method. The provider, not this class,
 * determines which Gson instance is supplied.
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
public final class ApplicationModule_ProvideGsonConverterFactoryCustomFactory implements Factory<GsonConverterFactory> {
    private final ApplicationModule module;

    private final Provider<Gson> gsonProvider;

    public ApplicationModule_ProvideGsonConverterFactoryCustomFactory(ApplicationModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return provideGsonConverterFactoryCustom(module, gsonProvider.get());
    }

    public static ApplicationModule_ProvideGsonConverterFactoryCustomFactory create(ApplicationModule module, Provider<Gson> gsonProvider) {
        return new ApplicationModule_ProvideGsonConverterFactoryCustomFactory(module, gsonProvider);
    }

    // Forwards the Gson unchanged and turns a null result from the module method into a
    // NullPointerException.
    public static GsonConverterFactory provideGsonConverterFactoryCustom(ApplicationModule instance, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactoryCustom(gson));
    }
}
