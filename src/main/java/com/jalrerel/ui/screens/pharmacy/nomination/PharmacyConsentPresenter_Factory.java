/*
 * Creates PharmacyConsentPresenter objects for Dagger from three Providers: a data manager, a
 * pharmacy navigator and a user manager. It resolves all of them on each get() and hands them to
 * the presenter's constructor through newInstance.
 */
package com.jalrerel.ui.screens.pharmacy.nomination;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyConsentPresenter_Factory implements Factory<PharmacyConsentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  public PharmacyConsentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PharmacyConsentPresenter get() {
    // Each call builds a new presenter. The providers are queried in argument order, so the
    // navigator comes after the data manager and before the user manager.
    return newInstance(dataManagerProvider.get(), pharmacyNavigatorProvider.get(), userManagerProvider.get());
  }

  public static PharmacyConsentPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<UserManager> userManagerProvider) {
    return new PharmacyConsentPresenter_Factory(dataManagerProvider, pharmacyNavigatorProvider, userManagerProvider);
  }

  /**
   * Takes the dependencies directly, so it needs no providers and does no lookup of its own.
   */
  public static PharmacyConsentPresenter newInstance(DataManager dataManager,
      PharmacyNavigator pharmacyNavigator, UserManager userManager) {
    return new PharmacyConsentPresenter(dataManager, pharmacyNavigator, userManager);
  }
}
