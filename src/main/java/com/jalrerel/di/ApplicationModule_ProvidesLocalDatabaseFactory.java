/*
 * Supplies LocalDatabase to Dagger by calling ApplicationModule.providesLocalDatabase, which takes
 * no arguments.
 */
package com.jalrerel.di;

import com.jalrerel.data.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesLocalDatabaseFactory implements Factory<LocalDatabase> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesLocalDatabaseFactory(ApplicationModule module) {
        this.module = module;
    }

    // Nothing is cached here, so each get() calls the module again. Whether the same LocalDatabase
    // comes back is up to the module and to any scoping around this factory.
    @Override
    public LocalDatabase get() {
        return providesLocalDatabase(module);
    }

    public static ApplicationModule_ProvidesLocalDatabaseFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvidesLocalDatabaseFactory(module);
    }

    public static LocalDatabase providesLocalDatabase(ApplicationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providesLocalDatabase());
    }
}
