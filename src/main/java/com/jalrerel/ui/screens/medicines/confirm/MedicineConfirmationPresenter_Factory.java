/*
 * Builds MedicineConfirmationPresenter objects for Dagger. It keeps one Provider for each
 * constructor dependency and resolves all seven only when get() is called. The static create
 * method wraps a set of providers in a new factory, and newInstance makes the plain constructor
 * call, so get() is just newInstance fed with the current provider values. No presenter is kept
 * here, so every get() call constructs a fresh one.
 */
package com.jalrerel.ui.screens.medicines.confirm;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicineConfirmationPresenter_Factory implements Factory<MedicineConfirmationPresenter> {
  /**
   * Providers are stored rather than their values, so each dependency is looked up at the moment
   * get() runs and not once when the factory is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AddressNavigator> addressNavigatorProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  public MedicineConfirmationPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.addressNavigatorProvider = addressNavigatorProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
  }

  @Override
  public MedicineConfirmationPresenter get() {
    // Each provider is called in the same order as the presenter constructor's parameters. Any
    // change to that constructor's signature needs this argument list and newInstance updated
    // together.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(),
        medicationsNavigatorProvider.get(), orderNavigatorProvider.get(), userManagerProvider.get(), addressNavigatorProvider.get(), surgeryNavigatorProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It does not check the providers for null, so
   * a null provider only fails later inside get().
   */
  public static MedicineConfirmationPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider) {
    return new MedicineConfirmationPresenter_Factory(dataManagerProvider, analyticsManagerProvider, medicationsNavigatorProvider, orderNavigatorProvider, userManagerProvider, addressNavigatorProvider, surgeryNavigatorProvider);
  }

  /**
   * Lets callers that already hold resolved instances build the presenter directly, without going
   * through the providers.
   */
  public static MedicineConfirmationPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, MedicationsNavigator medicationsNavigator,
      OrderNavigator orderNavigator, UserManager userManager, AddressNavigator addressNavigator, SurgeryNavigator surgeryNavigator) {
    return new MedicineConfirmationPresenter(dataManager, analyticsManager, medicationsNavigator, orderNavigator, userManager, addressNavigator, surgeryNavigator);
  }
}
