/*
 * Resolves the API gateway endpoint string for Dagger from a Context through
 * ApplicationModule.providesApiGatewayEndPoint.
 */
package com.jalrerel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Its type matches the plain endpoint factory's, since both bind a String. Nothing in the type
 * stops a consumer of Provider<String> from getting the other endpoint, so the wiring alone keeps
 * them apart.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesApiGatewayEndPointFactory implements Factory<String> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidesApiGatewayEndPointFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public String get() {
        return providesApiGatewayEndPoint(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesApiGatewayEndPointFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidesApiGatewayEndPointFactory(module, contextProvider);
    }

    // Throws NullPointerException when the module returns null.
    public static String providesApiGatewayEndPoint(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providesApiGatewayEndPoint(context));
    }
}
