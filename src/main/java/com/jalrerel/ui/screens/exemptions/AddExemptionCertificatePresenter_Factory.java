/*
 * Builds an AddExemptionCertificatePresenter for Dagger from seven providers, one for each
 * constructor dependency. create() wraps the providers in a factory. get() resolves every provider
 * at call time and hands the values to newInstance(), which calls the presenter constructor
 * directly. Nothing is cached here, so each get() call returns a new presenter, and whether the
 * dependencies themselves are shared depends on how each provider is bound.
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

public final class AddExemptionCertificatePresenter_Factory implements Factory<AddExemptionCertificatePresenter> {
  /**
   * Providers are stored unresolved, so each dependency is looked up on every get() call rather
   * than when the factory is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<ExemptionNavigator> exemptionNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AddExemptionCertificatePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.exemptionNavigatorProvider = exemptionNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AddExemptionCertificatePresenter get() {
    // Arguments are resolved left to right in constructor order, so an exception from any provider
    // ends creation before a presenter exists.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), orderNavigatorProvider.get(), ordersManagerProvider.get(), userNavigatorProvider.get(), exemptionNavigatorProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Only forwards to the constructor. Callers pass providers by position, so this parameter order
   * has to stay aligned with the constructor's.
   */
  public static AddExemptionCertificatePresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AddExemptionCertificatePresenter_Factory(dataManagerProvider, userManagerProvider, orderNavigatorProvider, ordersManagerProvider, userNavigatorProvider, exemptionNavigatorProvider, analyticsManagerProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved, without providers. The order
   * must match the AddExemptionCertificatePresenter constructor, where orderNavigator and
   * ordersManager come before userNavigator.
   */
  public static AddExemptionCertificatePresenter newInstance(DataManager dataManager,
      UserManager userManager, OrderNavigator orderNavigator, OrdersManager ordersManager,
      UserNavigator userNavigator, ExemptionNavigator exemptionNavigator,
      AnalyticsManager analyticsManager) {
    return new AddExemptionCertificatePresenter(dataManager, userManager, orderNavigator, ordersManager, userNavigator, exemptionNavigator, analyticsManager);
  }
}
