/*
 * Supplies OrderPlacedPresenter objects from four stored providers: order navigator, orders
 * manager, user manager and analytics manager. create and the constructor only record the
 * providers and resolve nothing. get resolves all four in that order and hands the values to
 * newInstance, which constructs a fresh presenter each time.
 */
package com.jalrerel.ui.screens.orders.confirmation;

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
public final class OrderPlacedPresenter_Factory implements Factory<OrderPlacedPresenter> {
  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderPlacedPresenter_Factory(Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public OrderPlacedPresenter get() {
    // All four provider lookups are repeated on every call. If one throws, no presenter is built
    // and the exception propagates to the caller.
    return newInstance(orderNavigatorProvider.get(), ordersManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get());
  }

  // Has the same effect as calling the public constructor with the same four providers.
  public static OrderPlacedPresenter_Factory create(
      Provider<OrderNavigator> orderNavigatorProvider, Provider<OrdersManager> ordersManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new OrderPlacedPresenter_Factory(orderNavigatorProvider, ordersManagerProvider, userManagerProvider, analyticsManagerProvider);
  }

  // Takes resolved instances rather than providers, so a presenter can be built without any
  // provider.
  public static OrderPlacedPresenter newInstance(OrderNavigator orderNavigator,
      OrdersManager ordersManager, UserManager userManager, AnalyticsManager analyticsManager) {
    return new OrderPlacedPresenter(orderNavigator, ordersManager, userManager, analyticsManager);
  }
}
