/*
 * Builds SurgeriesMapPresenter instances for a Dagger injection graph. The factory holds one
 * Provider per dependency, and each get() call asks every provider for its value and passes the
 * four results to the presenter constructor through newInstance. The argument order is location,
 * surgery, address, then analytics. create is the static way to wire providers into a factory,
 * while newInstance builds a presenter directly from dependencies that are already resolved. The
 * factory keeps no other state, so whether dependencies are shared between presenters depends only
 * on the providers supplied.
 */
package com.jalrerel.ui.screens.surgery.search.map;

import com.jalrerel.base.data.LocationManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurgeriesMapPresenter_Factory implements Factory<SurgeriesMapPresenter> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SurgeriesMapPresenter_Factory(Provider<LocationManager> locationManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SurgeriesMapPresenter get() {
    // The providers are queried again on every call rather than once at construction, so a
    // provider that hands out new objects gives each presenter its own dependencies.
    return newInstance(locationManagerProvider.get(), surgeryManagerProvider.get(), addressManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static SurgeriesMapPresenter_Factory create(
      Provider<LocationManager> locationManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SurgeriesMapPresenter_Factory(locationManagerProvider, surgeryManagerProvider, addressManagerProvider, analyticsManagerProvider);
  }

  /**
   * The parameter order must stay in step with the SurgeriesMapPresenter constructor, because the
   * values are forwarded positionally.
   */
  public static SurgeriesMapPresenter newInstance(LocationManager locationManager,
      SurgeryManager surgeryManager, AddressManager addressManager,
      AnalyticsManager analyticsManager) {
    return new SurgeriesMapPresenter(locationManager, surgeryManager, addressManager, analyticsManager);
  }
}
