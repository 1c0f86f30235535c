/*
 * Hands Dagger the Context that ApplicationModule.providesContext returns, with no input besides
 * the module itself.
 */
package com.jalrerel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return providesContext(module);
    }

    public static ApplicationModule_ProvidesContextFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvidesContextFactory(module);
    }

    // The module call repeats on every get(). A null Context throws NullPointerException here
    // rather than reaching the endpoint, notification and secure-preference factories that take a
    // Provider<Context>.
    public static Context providesContext(ApplicationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providesContext());
    }
}
