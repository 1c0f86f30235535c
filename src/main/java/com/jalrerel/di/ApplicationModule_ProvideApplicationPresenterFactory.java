/*
 * Yields ApplicationPresenter from ApplicationModule.provideApplicationPresenter, fetching the
 * application Context and the DataManager from their providers when get() runs. The static
 * provideApplicationPresenter lets a caller that already holds both values skip the providers.
 * Either path rejects a null result.
 */
package com.jalrerel.di;

import android.content.Context;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.base.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationPresenterFactory
    implements Factory<ApplicationPresenter> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ApplicationModule_ProvideApplicationPresenterFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ApplicationPresenter get() {
    // Context is fetched before DataManager, matching the module method's parameter order; both
    // are resolved on every call, with no caching here.
    return provideApplicationPresenter(
        module, contextProvider.get(), dataManagerProvider.get());
  }

  public static ApplicationModule_ProvideApplicationPresenterFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ApplicationModule_ProvideApplicationPresenterFactory(
        module, contextProvider, dataManagerProvider);
  }

  public static ApplicationPresenter provideApplicationPresenter(
      ApplicationModule instance, Context context, DataManager dataManager) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideApplicationPresenter(context, dataManager));
  }
}
