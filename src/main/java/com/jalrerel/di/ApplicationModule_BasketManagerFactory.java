/*
 * Supplies BasketManager by taking the gateway ApiManager, the UserManager and the
 * AnalyticsManager from their providers and passing them to ApplicationModule.basketManager.
 * Callers either get() from an instance made by create(), or call the static basketManager
 * directly when they already hold the dependencies.
 */
package com.jalrerel.di;

import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.basket.BasketManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_BasketManagerFactory implements Factory<BasketManager> {
  private final ApplicationModule module;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ApplicationModule_BasketManagerFactory(
      ApplicationModule module,
      Provider<ApiManager> apiManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Fetches the three dependencies in parameter order on every call and keeps nothing, so any
   * singleton behaviour must come from whatever wraps this factory.
   */
  @Override
  public BasketManager get() {
    return basketManager(
        module, apiManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static ApplicationModule_BasketManagerFactory create(
      ApplicationModule module,
      Provider<ApiManager> apiManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ApplicationModule_BasketManagerFactory(
        module, apiManagerProvider, userManagerProvider, analyticsManagerProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null BasketManager never reaches a consumer.
   */
  public static BasketManager basketManager(
      ApplicationModule instance,
      ApiManager apiManager,
      UserManager userManager,
      AnalyticsManager analyticsManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.basketManager(apiManager, userManager, analyticsManager));
  }
}
