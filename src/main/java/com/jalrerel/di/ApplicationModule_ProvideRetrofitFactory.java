/*
 * Builds the Retrofit instance for Dagger by taking an endpoint string, an OkHttp client and a
 * Gson converter factory from their providers and passing them to
 * ApplicationModule.provideRetrofit. The instance get() and the static provideRetrofit share one
 * path, so the null check covers both. Nothing is cached here: each get() asks all three providers
 * again and builds a new Retrofit, unless the caller adds scoping.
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
public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ApplicationModule module;

    // Any Provider<String> fits this slot, so only the wiring decides which endpoint string
    // reaches the module. Swapping it with another string provider would still compile.
    private final Provider<String> endPointProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module, Provider<String> endPointProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        this.module = module;
        this.endPointProvider = endPointProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, endPointProvider.get(), okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module, Provider<String> endPointProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new ApplicationModule_ProvideRetrofitFactory(module, endPointProvider, okHttpClientProvider, gsonConverterFactoryProvider);
    }

    public static Retrofit provideRetrofit(ApplicationModule instance, String endPoint, OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(endPoint, okHttpClient, gsonConverterFactory));
    }
}
