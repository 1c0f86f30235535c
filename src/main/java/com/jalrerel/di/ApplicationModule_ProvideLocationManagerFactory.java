/*
 * Dagger factory that supplies a LocationManager by handing an Android Context to
 * ApplicationModule.provideLocationManager. get() reads the Context provider on each call, so the
 * factory holds no LocationManager of its own.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.LocationManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationManager get() {
        return provideLocationManager(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideLocationManagerFactory(module, contextProvider);
    }

    // Callers with a Context at hand can call this directly; a null result from the module
    // triggers a NullPointerException.
    public static LocationManager provideLocationManager(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(context));
    }
}
