/*
 * Produces AdManager through ApplicationModule.provideAdManager, which needs no other bindings;
 * get() and the static helper both pass through the null check.
 */
package com.jalrerel.di;

import com.jalrerel.data.ads.AdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAdManagerFactory implements Factory<AdManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAdManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AdManager get() {
    return provideAdManager(module);
  }

  public static ApplicationModule_ProvideAdManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAdManagerFactory(module);
  }

  /**
   * A null from the module method raises NullPointerException.
   */
  public static AdManager provideAdManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdManager());
  }
}
