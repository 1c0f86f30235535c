/*
 * Turns ActivityModule.providesMainActivityPresenter into a Factory for MainActivityPresenter. It
 * holds the module and sixteen Providers, one for each parameter of that method. get() resolves
 * all of them and hands the values to the static helper, which forwards them to the module and
 * rejects a null presenter. The factory stores no presenter, so each get() asks the module for a
 * new one. The constructor, create and the helper all take the dependencies in the module method's
 * parameter order.
 */
package com.jalrerel.di;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.MainActivityPresenter;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvidesMainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  private final ActivityModule module;

  // Holding Providers rather than values defers resolution to get(). Constructing the factory
  // resolves none of the sixteen dependencies.
  private final Provider<ApplicationPresenter> applicationPresenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  // Only stores the providers and calls none of them. All sixteen provided types are distinct, so
  // each position accepts exactly one kind of provider.
  public ActivityModule_ProvidesMainActivityPresenterFactory(ActivityModule module,
      Provider<ApplicationPresenter> applicationPresenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BasketManager> basketManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider) {
    this.module = module;
    this.applicationPresenterProvider = applicationPresenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.switchDeliveryOrderNavigatorProvider = switchDeliveryOrderNavigatorProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.authManagerProvider = authManagerProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // Calls each of the sixteen providers once, in the module method's parameter order. If any
    // provider throws, the presenter is not built and the remaining providers are not called.
    return providesMainActivityPresenter(module, applicationPresenterProvider.get(), dataManagerProvider.get(), medicationsNavigatorProvider.get(), ordersManagerProvider.get(), userManagerProvider.get(), medicationsManagerProvider.get(), pharmacyNavigatorProvider.get(), orderNavigatorProvider.get(), pharmacyManagerProvider.get(), switchDeliveryOrderNavigatorProvider.get(), userNavigatorProvider.get(), authManagerProvider.get(), surgeryNavigatorProvider.get(), analyticsManagerProvider.get(), basketManagerProvider.get(), surgeryManagerProvider.get());
  }

  // Same result as calling the constructor directly. It serves as the named entry point for
  // building this factory.
  public static ActivityModule_ProvidesMainActivityPresenterFactory create(ActivityModule module,
      Provider<ApplicationPresenter> applicationPresenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BasketManager> basketManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider) {
    return new ActivityModule_ProvidesMainActivityPresenterFactory(module, applicationPresenterProvider, dataManagerProvider, medicationsNavigatorProvider, ordersManagerProvider, userManagerProvider, medicationsManagerProvider, pharmacyNavigatorProvider, orderNavigatorProvider, pharmacyManagerProvider, switchDeliveryOrderNavigatorProvider, userNavigatorProvider, authManagerProvider, surgeryNavigatorProvider, analyticsManagerProvider, basketManagerProvider, surgeryManagerProvider);
  }

  // Accepts values that are already resolved, so a caller holding the dependencies directly can
  // build a presenter without any Providers.
  public static MainActivityPresenter providesMainActivityPresenter(ActivityModule instance,
      ApplicationPresenter applicationPresenter, DataManager dataManager,
      MedicationsNavigator medicationsNavigator, OrdersManager ordersManager,
      UserManager userManager, MedicationsManager medicationsManager,
      PharmacyNavigator pharmacyNavigator, OrderNavigator orderNavigator,
      PharmacyManager pharmacyManager,
      SwitchDeliveryOrderNavigator switchDeliveryOrderNavigator, UserNavigator userNavigator,
      AuthManager authManager, SurgeryNavigator surgeryNavigator,
      AnalyticsManager analyticsManager, BasketManager basketManager,
      SurgeryManager surgeryManager) {
    // The module returns the presenter it constructs. checkNotNullFromProvides throws
    // NullPointerException if that result is ever null.
    return Preconditions.checkNotNullFromProvides(instance.providesMainActivityPresenter(applicationPresenter, dataManager, medicationsNavigator, ordersManager, userManager, medicationsManager, pharmacyNavigator, orderNavigator, pharmacyManager, switchDeliveryOrderNavigator, userNavigator, authManager, surgeryNavigator, analyticsManager, basketManager, surgeryManager));
  }
}
