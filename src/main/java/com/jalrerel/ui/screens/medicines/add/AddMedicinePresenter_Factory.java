/*
 * Dagger Factory that builds an AddMedicinePresenter from a single OrdersManager provider,
 * resolving it again on each get call.
 */
package com.jalrerel.ui.screens.medicines.add;

import com.jalrerel.ui.screens.orders.OrdersManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMedicinePresenter_Factory implements Factory<AddMedicinePresenter> {
  private final Provider<OrdersManager> ordersManagerProvider;

  public AddMedicinePresenter_Factory(Provider<OrdersManager> ordersManagerProvider) {
    this.ordersManagerProvider = ordersManagerProvider;
  }

  /**
   * Each call reads the provider once and constructs a new presenter; newInstance gives the same
   * construction without a provider.
   */
  @Override
  public AddMedicinePresenter get() {
    return newInstance(ordersManagerProvider.get());
  }

  public static AddMedicinePresenter_Factory create(Provider<OrdersManager> ordersManagerProvider) {
    return new AddMedicinePresenter_Factory(ordersManagerProvider);
  }

  public static AddMedicinePresenter newInstance(OrdersManager ordersManager) {
    return new AddMedicinePresenter(ordersManager);
  }
}
