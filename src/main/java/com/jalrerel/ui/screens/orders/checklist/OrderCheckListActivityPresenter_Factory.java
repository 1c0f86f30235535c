/*
 * Builds OrderCheckListActivityPresenter objects for Dagger injection from five providers kept for
 * the factory's lifetime. The constructor, or the static create method, only stores the providers.
 * Each get call then asks every provider for a value and passes the five results to newInstance,
 * which calls the presenter constructor. newInstance can also be called directly with instances
 * already in hand, skipping the providers.
 */
package com.jalrerel.ui.screens.orders.checklist;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderCheckListActivityPresenter_Factory implements Factory<OrderCheckListActivityPresenter> {
  // Each provider field is assigned once in the constructor and only read in get, once per call.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  public OrderCheckListActivityPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<OrderNavigator> orderNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ordersManagerProvider = ordersManagerProvider;
  }

  @Override
  public OrderCheckListActivityPresenter get() {
    // Providers are queried left to right on every call, so each get returns a new presenter.
    // Whether the dependencies behind them are shared depends on how each provider is bound. No
    // null checks are made, so whatever a provider returns reaches the constructor unchanged.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), orderNavigatorProvider.get(), analyticsManagerProvider.get(), ordersManagerProvider.get());
  }

  public static OrderCheckListActivityPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    return new OrderCheckListActivityPresenter_Factory(dataManagerProvider, userManagerProvider, orderNavigatorProvider, analyticsManagerProvider, ordersManagerProvider);
  }

  // Values are passed to the presenter constructor by position, in the order listed here.
  public static OrderCheckListActivityPresenter newInstance(DataManager dataManager,
      UserManager userManager, OrderNavigator orderNavigator, AnalyticsManager analyticsManager,
      OrdersManager ordersManager) {
    return new OrderCheckListActivityPresenter(dataManager, userManager, orderNavigator, analyticsManager, ordersManager);
  }
}
