/*
 * Builds an ExemptionsPresenter for Dagger from five providers matching its constructor. create()
 * wraps the providers, get() resolves each one on every call, and newInstance() invokes the
 * constructor, so each get() returns a new presenter. ExemptionsActivity obtains its presenter
 * from the activity component, which is where instances like these would be supplied.
 */
package com.jalrerel.ui.screens.exemptions;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExemptionsPresenter_Factory implements Factory<ExemptionsPresenter> {
  /**
   * Providers are kept unresolved, so lookup happens on each get() call.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<ExemptionNavigator> exemptionNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  public ExemptionsPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.exemptionNavigatorProvider = exemptionNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
  }

  @Override
  public ExemptionsPresenter get() {
    // Arguments are resolved left to right in constructor order, so userNavigator comes before
    // exemptionNavigator and ordersManager comes last. A provider failure prevents construction.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), exemptionNavigatorProvider.get(), ordersManagerProvider.get());
  }

  public static ExemptionsPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    return new ExemptionsPresenter_Factory(dataManagerProvider, userManagerProvider, userNavigatorProvider, exemptionNavigatorProvider, ordersManagerProvider);
  }

  /**
   * Builds a presenter directly from resolved dependencies, and the argument order must match the
   * ExemptionsPresenter constructor.
   */
  public static ExemptionsPresenter newInstance(DataManager dataManager, UserManager userManager,
      UserNavigator userNavigator, ExemptionNavigator exemptionNavigator,
      OrdersManager ordersManager) {
    return new ExemptionsPresenter(dataManager, userManager, userNavigator, exemptionNavigator, ordersManager);
  }
}
