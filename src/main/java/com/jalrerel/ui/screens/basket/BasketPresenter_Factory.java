/*
 * Creates BasketPresenter objects from nine Providers. They cover data, the basket, order and
 * pharmacy navigation, the main activity presenter, analytics, and the orders, user and pharmacy
 * managers. Creating the factory records the Providers. Each get() resolves them all and calls
 * newInstance, which passes the values straight into the BasketPresenter constructor. The
 * parameter list mirrors BasketOrderFragmentPresenter_Factory one for one, so both presenters are
 * wired from the same nine bindings.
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

public final class BasketPresenter_Factory implements Factory<BasketPresenter> {
  /**
   * All nine fields are final and set once in the constructor. The factory keeps no other state,
   * so one instance can serve repeated get() calls.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private final Provider<PharmacyNavigator> pharmacyNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  /**
   * This parameter order is repeated in create, get and newInstance, and all of them must stay
   * aligned with the BasketPresenter constructor.
   */
  public BasketPresenter_Factory(Provider<DataManager> dataManagerProvider,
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
  public BasketPresenter get() {
    // Each call asks every Provider again. Two calls therefore build two BasketPresenter objects,
    // and their collaborators are new or shared according to each binding.
    return newInstance(dataManagerProvider.get(), basketManagerProvider.get(), orderNavigatorProvider.get(), mainActivityPresenterProvider.get(), pharmacyNavigatorProvider.get(), analyticsManagerProvider.get(), ordersManagerProvider.get(), userManagerProvider.get(), pharmacyManagerProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same nine Providers in the same order.
   */
  public static BasketPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<BasketManager> basketManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider,
      Provider<PharmacyNavigator> pharmacyNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new BasketPresenter_Factory(dataManagerProvider, basketManagerProvider, orderNavigatorProvider, mainActivityPresenterProvider, pharmacyNavigatorProvider, analyticsManagerProvider, ordersManagerProvider, userManagerProvider, pharmacyManagerProvider);
  }

  /**
   * Builds a BasketPresenter from nine collaborators that already exist, skipping the Providers
   * entirely.
   */
  public static BasketPresenter newInstance(DataManager dataManager, BasketManager basketManager,
      OrderNavigator orderNavigator, MainActivityPresenter mainActivityPresenter,
      PharmacyNavigator pharmacyNavigator, AnalyticsManager analyticsManager,
      OrdersManager ordersManager, UserManager userManager, PharmacyManager pharmacyManager) {
    return new BasketPresenter(dataManager, basketManager, orderNavigator, mainActivityPresenter, pharmacyNavigator, analyticsManager, ordersManager, userManager, pharmacyManager);
  }
}
