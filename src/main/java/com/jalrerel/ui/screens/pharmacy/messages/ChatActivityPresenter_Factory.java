/*
 * Builds ChatActivityPresenter instances for Dagger: it holds one Provider per constructor
 * dependency and resolves all three each time get() is called, so every call yields a new
 * presenter wired with whatever the providers return.
 */
package com.jalrerel.ui.screens.pharmacy.messages;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatActivityPresenter_Factory implements Factory<ChatActivityPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ChatActivityPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ChatActivityPresenter get() {
    // Arguments are evaluated left to right, so the data manager is resolved before the pharmacy
    // and user managers. A new presenter is constructed on every call.
    return newInstance(dataManagerProvider.get(), pharmacyManagerProvider.get(), userManagerProvider.get());
  }

  public static ChatActivityPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ChatActivityPresenter_Factory(dataManagerProvider, pharmacyManagerProvider, userManagerProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the three dependencies.
   */
  public static ChatActivityPresenter newInstance(DataManager dataManager,
      PharmacyManager pharmacyManager, UserManager userManager) {
    return new ChatActivityPresenter(dataManager, pharmacyManager, userManager);
  }
}
