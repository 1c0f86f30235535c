/*
 * Creates MedicinesHomePresenter instances for Dagger from seven providers covering analytics,
 * user, medication, navigation, order and main-activity dependencies. The constructor and the
 * static create store the providers. get resolves each one and passes the values to newInstance,
 * which invokes the presenter constructor. Callers that already hold the dependencies can use
 * newInstance on its own.
 */
package com.jalrerel.ui.screens.medicines;

import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.MainActivityPresenter;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicinesHomePresenter_Factory implements Factory<MedicinesHomePresenter> {
  /**
   * Each field holds a provider, not a value, so the dependency is looked up again on every get
   * call.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  /**
   * The main activity presenter arrives through a provider like the other dependencies, so this
   * presenter receives whatever instance that provider returns when get runs.
   */
  private final Provider<MainActivityPresenter> mainActivityPresenterProvider;

  public MedicinesHomePresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
  }

  /**
   * Calls get on all seven providers, in the order the presenter constructor expects, then builds
   * a fresh presenter; nothing is cached here, so two calls give two presenters.
   */
  @Override
  public MedicinesHomePresenter get() {
    return newInstance(
        analyticsManagerProvider.get(),
        userManagerProvider.get(),
        medicationsNavigatorProvider.get(),
        medicationsManagerProvider.get(),
        userNavigatorProvider.get(),
        ordersManagerProvider.get(),
        mainActivityPresenterProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same seven providers in the same
   * order.
   */
  public static MedicinesHomePresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider,
      Provider<MainActivityPresenter> mainActivityPresenterProvider) {
    return new MedicinesHomePresenter_Factory(
        analyticsManagerProvider,
        userManagerProvider,
        medicationsNavigatorProvider,
        medicationsManagerProvider,
        userNavigatorProvider,
        ordersManagerProvider,
        mainActivityPresenterProvider);
  }

  /**
   * Maps arguments by position to the presenter constructor: analytics manager, user manager,
   * medications navigator, medications manager, user navigator, orders manager, main activity
   * presenter. A change to that constructor's signature means updating this list and get together.
   */
  public static MedicinesHomePresenter newInstance(AnalyticsManager analyticsManager,
      UserManager userManager, MedicationsNavigator medicationsNavigator,
      MedicationsManager medicationsManager, UserNavigator userNavigator,
      OrdersManager ordersManager, MainActivityPresenter mainActivityPresenter) {
    return new MedicinesHomePresenter(
        analyticsManager,
        userManager,
        medicationsNavigator,
        medicationsManager,
        userNavigator,
        ordersManager,
        mainActivityPresenter);
  }
}
