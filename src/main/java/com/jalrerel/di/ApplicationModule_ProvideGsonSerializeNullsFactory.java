/*
 * Dagger factory that obtains a Gson from ApplicationModule.provideGsonSerializeNulls. Like the
 * plain Gson factory it needs no other dependency, but the Gson it returns comes from a separate
 * module method.
 */
package com.jalrerel.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvideGsonSerializeNullsFactory implements Factory<Gson> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideGsonSerializeNullsFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGsonSerializeNulls(module);
    }

    public static ApplicationModule_ProvideGsonSerializeNullsFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideGsonSerializeNullsFactory(module);
    }

    public static Gson provideGsonSerializeNulls(ApplicationModule instance) {
        // checkNotNullFromProvides turns a null return into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideGsonSerializeNulls());
    }
}
