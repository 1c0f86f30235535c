/*
 * Supplies PharmacyChatMessagesPresenter objects to Dagger. The constructor stores four Providers,
 * and get() pulls one value from each and passes them to newInstance, which calls the presenter's
 * constructor. create() is the static entry that builds the factory itself. Every get() produces a
 * new presenter, while whether its dependencies are new or reused is up to the providers.
 */
package com.jalrerel.ui.screens.pharmacy.messages;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyChatMessagesPresenter_Factory implements Factory<PharmacyChatMessagesPresenter> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<PreferencesManager> preferencesManagerProvider;
  private final Provider<PharmacyManager> pharmacyManagerProvider;
  private final Provider<UserManager> userManagerProvider;

  public PharmacyChatMessagesPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PharmacyChatMessagesPresenter get() {
    // Providers are resolved left to right, in the same order as the presenter constructor's
    // parameters: data, preferences, pharmacy, then user.
    return newInstance(dataManagerProvider.get(), preferencesManagerProvider.get(), pharmacyManagerProvider.get(), userManagerProvider.get());
  }

  public static PharmacyChatMessagesPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new PharmacyChatMessagesPresenter_Factory(dataManagerProvider, preferencesManagerProvider, pharmacyManagerProvider, userManagerProvider);
  }

  /**
   * Usable without Dagger, for example to build a presenter from dependencies already in hand.
   */
  public static PharmacyChatMessagesPresenter newInstance(DataManager dataManager,
      PreferencesManager preferencesManager, PharmacyManager pharmacyManager,
      UserManager userManager) {
    return new PharmacyChatMessagesPresenter(dataManager, preferencesManager, pharmacyManager, userManager);
  }
}
