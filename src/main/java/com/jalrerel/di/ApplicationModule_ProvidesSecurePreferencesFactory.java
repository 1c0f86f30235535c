/*
 * Supplies SecurePreferences to Dagger by taking a Context from its provider and passing it to
 * ApplicationModule.providesSecurePreferences.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.SecurePreferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesSecurePreferencesFactory implements Factory<SecurePreferences> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidesSecurePreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    // This class keeps no instance, so every get() makes a fresh Context lookup and module call.
    // Whether callers share one SecurePreferences is decided by the module or by scoping around
    // this factory.
    @Override
    public SecurePreferences get() {
        return providesSecurePreferences(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesSecurePreferencesFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidesSecurePreferencesFactory(module, contextProvider);
    }

    public static SecurePreferences providesSecurePreferences(ApplicationModule instance, Context context) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.providesSecurePreferences(context));
    }
}
