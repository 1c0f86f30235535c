/*
 * Dagger factory that builds the OkHttpClient through ApplicationModule.provideOkHttpClient from
 * an Android Context and a HeaderInterceptor. get() resolves the Context provider and then the
 * interceptor provider, so producing a client first produces the interceptor and whatever it
 * needs. Both Retrofit factories take an OkHttpClient provider, so they sit downstream of this
 * one.
 */
package com.jalrerel.di;

import com.jalrerel.data.api.HeaderInterceptor;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<HeaderInterceptor> headerInterceptorProvider;

    public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, contextProvider.get(), headerInterceptorProvider.get());
    }

    public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
        return new ApplicationModule_ProvideOkHttpClientFactory(module, contextProvider, headerInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(ApplicationModule instance, Context context, HeaderInterceptor headerInterceptor) {
        // The module method's result is checked for null before it is returned to the Retrofit
        // factories or other consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, headerInterceptor));
    }
}
