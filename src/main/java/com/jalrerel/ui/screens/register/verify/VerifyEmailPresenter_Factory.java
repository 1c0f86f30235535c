/*
 * Supplies VerifyEmailPresenter instances to Dagger by holding one Provider for each constructor
 * dependency and resolving them only when an instance is requested. The constructor and create
 * only store the six providers, so no dependency is fetched while the factory is being built. get
 * pulls one value from each provider and hands them to newInstance. newInstance calls the
 * presenter constructor directly, so it also serves callers that already hold the dependencies.
 */
package com.jalrerel.ui.screens.register.verify;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerifyEmailPresenter_Factory implements Factory<VerifyEmailPresenter> {
  // The providers themselves are kept rather than their values, so each get call asks them again;
  // whether that returns shared or new objects depends on how each provider was built.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  public VerifyEmailPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.authManagerProvider = authManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
  }

  // Builds a new presenter on every call, because newInstance always runs the constructor; the
  // providers are queried in the constructor's parameter order.
  @Override
  public VerifyEmailPresenter get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), authManagerProvider.get(), pharmacyNavigatorProvider.get());
  }

  public static VerifyEmailPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    return new VerifyEmailPresenter_Factory(dataManagerProvider, analyticsManagerProvider, userManagerProvider, userNavigatorProvider, authManagerProvider, pharmacyNavigatorProvider);
  }

  // Parameter order must match the VerifyEmailPresenter constructor, and get passes its provider
  // values in this same order.
  public static VerifyEmailPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, UserManager userManager, UserNavigator userNavigator,
      AuthManager authManager, PharmacyNavigator pharmacyNavigator) {
    return new VerifyEmailPresenter(dataManager, analyticsManager, userManager, userNavigator, authManager, pharmacyNavigator);
  }
}
