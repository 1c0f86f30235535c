/*
 * Assembles OnlinePharmacyActivityPresenter objects for Dagger from nine Providers. They cover
 * data, user, pharmacy, address, analytics and location services, plus the pharmacy, address and
 * location navigators. The constructor only stores the providers. get() resolves all nine in one
 * pass and forwards them to newInstance, which calls the presenter's constructor, so every get()
 * returns a new presenter. create() builds the factory from the same nine providers in the same
 * order.
 */
package com.jalrerel.ui.screens.pharmacy.postal;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.LocationNavigator;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlinePharmacyActivityPresenter_Factory implements Factory<OnlinePharmacyActivityPresenter> {
  /**
   * Fields follow the presenter constructor's parameter order, which is also the order get() reads
   * them in.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  private final Provider<AddressNavigator> addressNavigatorProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LocationNavigator> locationNavigatorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public OnlinePharmacyActivityPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationNavigator> locationNavigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
    this.addressNavigatorProvider = addressNavigatorProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.locationNavigatorProvider = locationNavigatorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public OnlinePharmacyActivityPresenter get() {
    // Resolved left to right, data manager first and location manager last. A provider that throws
    // stops the remaining ones from being read, and no presenter is made.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), pharmacyManagerProvider.get(), pharmacyNavigatorProvider.get(), addressNavigatorProvider.get(), addressManagerProvider.get(), analyticsManagerProvider.get(), locationNavigatorProvider.get(), locationManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; parameters must be given in the same
   * nine-slot order.
   */
  public static OnlinePharmacyActivityPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationNavigator> locationNavigatorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new OnlinePharmacyActivityPresenter_Factory(dataManagerProvider, userManagerProvider, pharmacyManagerProvider, pharmacyNavigatorProvider, addressNavigatorProvider, addressManagerProvider, analyticsManagerProvider, locationNavigatorProvider, locationManagerProvider);
  }

  /**
   * Builds the presenter straight from resolved dependencies, bypassing the providers, for example
   * when all nine objects are already in hand.
   */
  public static OnlinePharmacyActivityPresenter newInstance(DataManager dataManager,
      UserManager userManager, PharmacyManager pharmacyManager,
      PharmacyNavigator pharmacyNavigator, AddressNavigator addressNavigator,
      AddressManager addressManager, AnalyticsManager analyticsManager,
      LocationNavigator locationNavigator, LocationManager locationManager) {
    // Passes the nine dependencies through unchanged, in the presenter constructor's parameter
    // order.
    return new OnlinePharmacyActivityPresenter(dataManager, userManager, pharmacyManager, pharmacyNavigator, addressNavigator, addressManager, analyticsManager, locationNavigator, locationManager);
  }
}
