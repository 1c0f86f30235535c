/*
 * Dagger factory that builds a Retrofit instance through ApplicationModule.provideRetrofitCustom
 * from an endpoint string, an OkHttpClient and a GsonConverterFactory. It has the same shape as
 * the basket Retrofit factory but calls a different module method. The two Retrofit objects can
 * therefore differ through those module methods and through which providers each factory is given.
 * get() resolves the three providers in parameter order on each call.
 */
package com.jalrerel.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideRetrofitCustomFactory implements Factory<Retrofit> {
    private final ApplicationModule module;

    private final Provider<String> endPointProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public ApplicationModule_ProvideRetrofitCustomFactory(ApplicationModule module, Provider<String> endPointProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        this.module = module;
        this.endPointProvider = endPointProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofitCustom(module, endPointProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitCustomFactory create(ApplicationModule module, Provider<String> endPointProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new ApplicationModule_ProvideRetrofitCustomFactory(module, endPointProvider, okHttpClientProvider, gsonConverterFactoryProvider);
    }

    // Lets callers with the three values already built bypass the providers and reach the module
    // method directly.
    public static Retrofit provideRetrofitCustom(ApplicationModule instance, String endPoint, OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        // checkNotNullFromProvides ensures consumers never see a null Retrofit; a null result from
        // the module method throws a NullPointerException instead.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitCustom(endPoint, okHttpClient, gsonConverterFactory));
    }
}
