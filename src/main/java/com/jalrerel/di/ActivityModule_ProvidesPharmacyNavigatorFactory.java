/*
 * Supplies a PharmacyNavigator by resolving a DataManager, a PharmacyManager and a ShopManager
 * from their providers and passing them to ActivityModule.providesPharmacyNavigator. get and the
 * static providesPharmacyNavigator share one path. get resolves the three providers on every call,
 * and the static method then invokes the module and rejects a null result.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesPharmacyNavigatorFactory implements Factory<PharmacyNavigator> {
  private final ActivityModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<ShopManager> shopManagerProvider;

  public ActivityModule_ProvidesPharmacyNavigatorFactory(
      ActivityModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<ShopManager> shopManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.shopManagerProvider = shopManagerProvider;
  }

  /**
   * Providers are queried in the order data, pharmacy, shop. A new module call happens on every
   * get, with no caching in this class.
   */
  @Override
  public PharmacyNavigator get() {
    return providesPharmacyNavigator(module, dataManagerProvider.get(), pharmacyManagerProvider.get(), shopManagerProvider.get());
  }

  public static ActivityModule_ProvidesPharmacyNavigatorFactory create(ActivityModule module, Provider<DataManager> dataManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<ShopManager> shopManagerProvider) {
    return new ActivityModule_ProvidesPharmacyNavigatorFactory(module, dataManagerProvider, pharmacyManagerProvider, shopManagerProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
   * callers never receive a null navigator.
   */
  public static PharmacyNavigator providesPharmacyNavigator(ActivityModule instance, DataManager dataManager, PharmacyManager pharmacyManager, ShopManager shopManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesPharmacyNavigator(dataManager, pharmacyManager, shopManager));
  }
}
