/*
 * Builds SplashPresenter instances for Dagger from seven dependency providers: data, user, user
 * navigation, analytics, pharmacy, preferences and pharmacy navigation. create or the constructor
 * stores the providers; each later get() pulls one value from every provider and hands them to
 * newInstance, which calls the presenter constructor. No presenter is cached here, so each get()
 * yields a new one, and whether each dependency is shared depends on how its provider is scoped.
 */
package com.jalrerel.ui.screens;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Providers are kept rather than resolved values, so nothing is fetched until get() runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  public SplashPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
  }

  @Override
  public SplashPresenter get() {
    // Pulls all seven dependencies at call time, in the exact order of the SplashPresenter
    // constructor parameters; swapping two arguments of the same type would compile but wire the
    // wrong object.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), analyticsManagerProvider.get(), pharmacyManagerProvider.get(), preferencesManagerProvider.get(), pharmacyNavigatorProvider.get());
  }

  /**
   * Static factory with the same parameter order as the constructor; it just forwards the
   * providers.
   */
  public static SplashPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    return new SplashPresenter_Factory(dataManagerProvider, userManagerProvider, userNavigatorProvider, analyticsManagerProvider, pharmacyManagerProvider, preferencesManagerProvider, pharmacyNavigatorProvider);
  }

  /**
   * Lets callers build a presenter from already resolved dependencies without going through
   * providers.
   */
  public static SplashPresenter newInstance(DataManager dataManager, UserManager userManager,
      UserNavigator userNavigator, AnalyticsManager analyticsManager,
      PharmacyManager pharmacyManager, PreferencesManager preferencesManager,
      PharmacyNavigator pharmacyNavigator) {
    return new SplashPresenter(dataManager, userManager, userNavigator, analyticsManager, pharmacyManager, preferencesManager, pharmacyNavigator);
  }
}
