/*
 * Resolves the API endpoint string for Dagger from a Context, by asking the context provider and
 * calling ApplicationModule.providesApiEndPoint.
 */
package com.jalrerel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesApiEndPointFactory implements Factory<String> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidesApiEndPointFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    // The Context is fetched again on each call and the module method runs again. A null result
    // ends in a NullPointerException from the precondition check rather than an empty endpoint.
    @Override
    public String get() {
        return providesApiEndPoint(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesApiEndPointFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidesApiEndPointFactory(module, contextProvider);
    }

    public static String providesApiEndPoint(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providesApiEndPoint(context));
    }
}
