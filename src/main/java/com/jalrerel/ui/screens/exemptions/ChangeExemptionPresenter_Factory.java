/*
 * Builds a ChangeExemptionPresenter for Dagger from seven providers, one for each constructor
 * dependency. create() wraps the providers in a factory. get() resolves all of them at call time
 * and passes the values to newInstance(), which calls the presenter constructor. No instance is
 * kept, so every get() call yields a new presenter.
 */
package com.jalrerel.ui.screens.exemptions;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeExemptionPresenter_Factory implements Factory<ChangeExemptionPresenter> {
  /**
   * Held as providers rather than values, so resolution waits until get() is called.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<ExemptionNavigator> exemptionNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ChangeExemptionPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.exemptionNavigatorProvider = exemptionNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ChangeExemptionPresenter get() {
    // The order here differs from the certificate presenter's factory: userNavigator comes before
    // orderNavigator, matching this presenter's constructor. Swapping any two distinct types would
    // fail to compile.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), orderNavigatorProvider.get(), ordersManagerProvider.get(), exemptionNavigatorProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * A thin static wrapper over the constructor whose positional parameters follow the same order
   * as the fields.
   */
  public static ChangeExemptionPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChangeExemptionPresenter_Factory(dataManagerProvider, userManagerProvider, userNavigatorProvider, orderNavigatorProvider, ordersManagerProvider, exemptionNavigatorProvider, analyticsManagerProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved. The argument order is the
   * ChangeExemptionPresenter constructor's, with userNavigator second after userManager.
   */
  public static ChangeExemptionPresenter newInstance(DataManager dataManager,
      UserManager userManager, UserNavigator userNavigator, OrderNavigator orderNavigator,
      OrdersManager ordersManager, ExemptionNavigator exemptionNavigator,
      AnalyticsManager analyticsManager) {
    return new ChangeExemptionPresenter(dataManager, userManager, userNavigator, orderNavigator, ordersManager, exemptionNavigator, analyticsManager);
  }
}
