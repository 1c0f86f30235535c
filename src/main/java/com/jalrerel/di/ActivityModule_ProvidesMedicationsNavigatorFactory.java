/*
 * Exposes ActivityModule.providesMedicationsNavigator as a Factory of MedicationsNavigator. get()
 * draws the analytics, data and orders managers from their providers and passes them to the static
 * helper, which calls the module and rejects null. The module picks between
 * FirstMedicineNavigation and MedicationsNavigatorImpl inside that call, and the factory caches
 * nothing. So every get() on this factory makes the choice again from the current orders and
 * application flags.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvidesMedicationsNavigatorFactory implements Factory<MedicationsNavigator> {
  private final ActivityModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  public ActivityModule_ProvidesMedicationsNavigatorFactory(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.ordersManagerProvider = ordersManagerProvider;
  }

  @Override
  public MedicationsNavigator get() {
    // Resolution order is analytics, data, then orders manager. The orders list itself is read
    // later, inside the module call.
    return providesMedicationsNavigator(module, analyticsManagerProvider.get(), dataManagerProvider.get(), ordersManagerProvider.get());
  }

  public static ActivityModule_ProvidesMedicationsNavigatorFactory create(ActivityModule module,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    return new ActivityModule_ProvidesMedicationsNavigatorFactory(module, analyticsManagerProvider, dataManagerProvider, ordersManagerProvider);
  }

  public static MedicationsNavigator providesMedicationsNavigator(ActivityModule instance,
      AnalyticsManager analyticsManager, DataManager dataManager, OrdersManager ordersManager) {
    // Both branches of the module construct a new object, and any null would surface as a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesMedicationsNavigator(analyticsManager, dataManager, ordersManager));
  }
}
