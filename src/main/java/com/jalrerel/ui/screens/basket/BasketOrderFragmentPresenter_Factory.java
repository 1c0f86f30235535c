/*
 * Builds BasketOrderFragmentPresenter objects for Dagger from nine Providers. One of them supplies
 * a MainActivityPresenter, so this presenter receives another presenter as a collaborator. The
 * factory only holds the Providers. Each get() resolves all nine in the fixed order of the
 * presenter constructor and hands them to newInstance, which performs the construction. The
 * dependency list and its order are the same as in BasketPresenter_Factory.
 */
package com.jalrerel.ui.screens.basket;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.MainActivityPresenter;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasketOrderFragmentPresenter_Factory implements Factory<BasketOrderFragmentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * BasketManager lives in this same package, which is why it needs no import.
   */
  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  /**
   * Whether this yields the same MainActivityPresenter as the rest of the screen or a new one
   * depends on how that Provider is bound, not on this factory.
   */
  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  /**
   * Stores the nine Providers without resolving or null-checking them. A null Provider only shows
   * up as a NullPointerException when get() is called.
   */
  public BasketOrderFragmentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<BasketManager> basketManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
    this.pharmacyNavigatorProvider = pharmacyNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public BasketOrderFragmentPresenter get() {
    // Resolves nine values per call, left to right from dataManager to pharmacyManager. If, say,
    // the third Provider throws, the first two values have already been obtained and are never
    // used.
    return newInstance(dataManagerProvider.get(), basketManagerProvider.get(), orderNavigatorProvider.get(), mainActivityPresenterProvider.get(), pharmacyNavigatorProvider.get(), analyticsManagerProvider.get(), ordersManagerProvider.get(), userManagerProvider.get(), pharmacyManagerProvider.get());
  }

  public static BasketOrderFragmentPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<BasketManager> basketManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new BasketOrderFragmentPresenter_Factory(dataManagerProvider, basketManagerProvider, orderNavigatorProvider, mainActivityPresenterProvider, pharmacyNavigatorProvider, analyticsManagerProvider, ordersManagerProvider, userManagerProvider, pharmacyManagerProvider);
  }

  /**
   * Wraps the constructor directly. Each parameter type is distinct, so an ordering mistake is a
   * compile error rather than a silent miswiring.
   */
  public static BasketOrderFragmentPresenter newInstance(DataManager dataManager,
      BasketManager basketManager, OrderNavigator orderNavigator,
      MainActivityPresenter mainActivityPresenter, PharmacyNavigator pharmacyNavigator,
      AnalyticsManager analyticsManager, OrdersManager ordersManager, UserManager userManager,
      PharmacyManager pharmacyManager) {
    return new BasketOrderFragmentPresenter(dataManager, basketManager, orderNavigator, mainActivityPresenter, pharmacyNavigator, analyticsManager, ordersManager, userManager, pharmacyManager);
  }
}
