/*
 * Builds ShopManager by taking the default ApiManager from its provider and passing it to
 * ApplicationModule.productsManager, rejecting a null result.
 */
package com.jalrerel.di;

import com.jalrerel.data.api.ApiManager;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProductsManagerFactory implements Factory<ShopManager> {
  private final ApplicationModule module;

  private final Provider<ApiManager> apiManagerProvider;

  public ApplicationModule_ProductsManagerFactory(
      ApplicationModule module, Provider<ApiManager> apiManagerProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ShopManager get() {
    // Calls the module on every get(); nothing is cached here.
    return productsManager(module, apiManagerProvider.get());
  }

  public static ApplicationModule_ProductsManagerFactory create(
      ApplicationModule module, Provider<ApiManager> apiManagerProvider) {
    return new ApplicationModule_ProductsManagerFactory(module, apiManagerProvider);
  }

  /**
   * Throws NullPointerException if productsManager returns null.
   */
  public static ShopManager productsManager(ApplicationModule instance, ApiManager apiManager) {
    return Preconditions.checkNotNullFromProvides(instance.productsManager(apiManager));
  }
}
