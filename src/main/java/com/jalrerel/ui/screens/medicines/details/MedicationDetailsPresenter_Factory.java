/*
 * Supplies MedicationDetailsPresenter instances to Dagger from seven stored providers. They cover
 * data access, navigation to medication and order screens, the medication and order managers, the
 * user manager and analytics. get() resolves each provider and forwards the values to newInstance,
 * which runs the presenter constructor, while create is a static alias for the constructor. Each
 * get() call yields a new presenter, since nothing is kept between calls.
 */
package com.jalrerel.ui.screens.medicines.details;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationDetailsPresenter_Factory implements Factory<MedicationDetailsPresenter> {
  /**
   * Each field is final and set once in the constructor, so the sources of the dependencies cannot
   * change after the factory is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  public MedicationDetailsPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
    this.ordersManagerProvider = ordersManagerProvider;
  }

  /**
   * Provider values are read fresh on every call, in the order the presenter constructor declares
   * them: data, medications navigator, medications manager, user, analytics, order navigator,
   * orders manager.
   */
  @Override
  public MedicationDetailsPresenter get() {
    return newInstance(dataManagerProvider.get(), medicationsNavigatorProvider.get(), medicationsManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), orderNavigatorProvider.get(), ordersManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, so two calls with the same providers give two independent
   * factories that behave identically.
   */
  public static MedicationDetailsPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    return new MedicationDetailsPresenter_Factory(dataManagerProvider, medicationsNavigatorProvider, medicationsManagerProvider, userManagerProvider, analyticsManagerProvider, orderNavigatorProvider, ordersManagerProvider);
  }

  /**
   * Direct construction path for arguments that are already resolved. The parameter order here
   * must match both get() and the presenter constructor.
   */
  public static MedicationDetailsPresenter newInstance(DataManager dataManager,
      MedicationsNavigator medicationsNavigator, MedicationsManager medicationsManager,
      UserManager userManager, AnalyticsManager analyticsManager, OrderNavigator orderNavigator,
      OrdersManager ordersManager) {
    return new MedicationDetailsPresenter(dataManager, medicationsNavigator, medicationsManager, userManager, analyticsManager, orderNavigator, ordersManager);
  }
}
