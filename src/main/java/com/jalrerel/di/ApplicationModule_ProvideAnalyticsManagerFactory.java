/*
 * Creates AnalyticsManager by taking the application Context from its provider and calling
 * ApplicationModule.provideAnalyticsManager, which initializes the manager with that Context
 * before returning it.
 */
package com.jalrerel.di;

import android.content.Context;

import com.jalrerel.data.api.anylytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAnalyticsManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each get() builds and initializes a fresh AnalyticsManager, so init runs once per call
    // unless a caching provider wraps this factory.
    return provideAnalyticsManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAnalyticsManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAnalyticsManagerFactory(module, contextProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(ApplicationModule instance, Context context) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsManager(context));
  }
}
