/*
 * Creates OrderDetailsActivityPresenter instances from nine dependency providers covering data,
 * order, user and pharmacy managers and navigators, plus switch-delivery navigation and analytics.
 * Construction, through the constructor or the static create, just stores the providers.
 * Resolution happens only in get, which fetches one value per provider and forwards them to
 * newInstance. newInstance is the single place where the presenter constructor is called, so get
 * and direct callers build presenters the same way.
 */
package com.jalrerel.ui.screens.orders.details;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and raw-type warnings across the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderDetailsActivityPresenter_Factory implements Factory<OrderDetailsActivityPresenter> {
  // There is one provider per presenter constructor parameter. All nine are final and assigned
  // exactly once in the constructor.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  // Only stores the providers without calling them, so creating the factory resolves no
  // dependencies.
  public OrderDetailsActivityPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.switchDeliveryOrderNavigatorProvider = switchDeliveryOrderNavigatorProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
  }

  @Override
  public OrderDetailsActivityPresenter get() {
    // Resolves the providers in this order: dataManager, orderNavigator, userNavigator,
    // ordersManager, switchDeliveryOrderNavigator, pharmacyManager, userManager, analyticsManager,
    // pharmacyNavigator. It then builds a new presenter. A failing provider stops the sequence
    // before construction, and its exception reaches the caller.
    return newInstance(dataManagerProvider.get(), orderNavigatorProvider.get(), userNavigatorProvider.get(), ordersManagerProvider.get(), switchDeliveryOrderNavigatorProvider.get(), pharmacyManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), pharmacyNavigatorProvider.get());
  }

  // Equivalent to the public constructor. It returns a new factory holding the same nine providers
  // in the same order.
  public static OrderDetailsActivityPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<OrderNavigator> orderNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<SwitchDeliveryOrderNavigator> switchDeliveryOrderNavigatorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider) {
    return new OrderDetailsActivityPresenter_Factory(dataManagerProvider, orderNavigatorProvider, userNavigatorProvider, ordersManagerProvider, switchDeliveryOrderNavigatorProvider, pharmacyManagerProvider, userManagerProvider, analyticsManagerProvider, pharmacyNavigatorProvider);
  }

  // The nine values go to the presenter constructor by position, in the order listed. Adding or
  // reordering a presenter dependency means updating this method, get, create, the constructor and
  // the fields together.
  public static OrderDetailsActivityPresenter newInstance(DataManager dataManager,
      OrderNavigator orderNavigator, UserNavigator userNavigator, OrdersManager ordersManager,
      SwitchDeliveryOrderNavigator switchDeliveryOrderNavigator, PharmacyManager pharmacyManager,
      UserManager userManager, AnalyticsManager analyticsManager,
      PharmacyNavigator pharmacyNavigator) {
    return new OrderDetailsActivityPresenter(dataManager, orderNavigator, userNavigator, ordersManager, switchDeliveryOrderNavigator, pharmacyManager, userManager, analyticsManager, pharmacyNavigator);
  }
}
