/*
 * Produces ExistingOrderPresenter instances from seven providers: data manager, order navigator,
 * medications manager, orders manager, user manager, surgery navigator and pharmacy navigator. The
 * factory is set up through the constructor or the static create, which store the providers
 * without resolving them. Every get call resolves all seven and passes them to newInstance, which
 * constructs a new presenter.
 */
package com.jalrerel.ui.screens.orders.existing;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExistingOrderPresenter_Factory implements Factory<ExistingOrderPresenter> {
  // Each provider field is assigned once in the constructor and read only inside get.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  public ExistingOrderPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
  }

  @Override
  public ExistingOrderPresenter get() {
    // Provider lookups run left to right on each call, so a second get call repeats all seven
    // lookups and returns a different presenter object. No null checks are made on the resolved
    // values.
    return newInstance(dataManagerProvider.get(), orderNavigatorProvider.get(), medicationsManagerProvider.get(), ordersManagerProvider.get(), userManagerProvider.get(), surgeryNavigatorProvider.get(), pharmacyNavigatorProvider.get());
  }

  // Same result as the public constructor. It wraps the seven providers in a new factory without
  // calling any of them.
  public static ExistingOrderPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    return new ExistingOrderPresenter_Factory(dataManagerProvider, orderNavigatorProvider, medicationsManagerProvider, ordersManagerProvider, userManagerProvider, surgeryNavigatorProvider, pharmacyNavigatorProvider);
  }

  // Accepts already-resolved dependencies, so a presenter can be built outside injection.
  // Arguments are forwarded positionally to the presenter constructor in the order shown.
  public static ExistingOrderPresenter newInstance(DataManager dataManager,
      OrderNavigator orderNavigator, MedicationsManager medicationsManager,
      OrdersManager ordersManager, UserManager userManager, SurgeryNavigator surgeryNavigator,
      PharmacyNavigator pharmacyNavigator) {
    return new ExistingOrderPresenter(dataManager, orderNavigator, medicationsManager, ordersManager, userManager, surgeryNavigator, pharmacyNavigator);
  }
}
