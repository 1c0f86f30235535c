/*
 * Builds BasePreferencesManager instances for the dependency graph by pulling a SecurePreferences
 * from a Provider and passing it to the constructor.
 */
package com.jalrerel.base.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasePreferencesManager_Factory implements Factory<BasePreferencesManager> {
  private final Provider<SecurePreferences> securePreferencesProvider;

  public BasePreferencesManager_Factory(Provider<SecurePreferences> securePreferencesProvider) {
    this.securePreferencesProvider = securePreferencesProvider;
  }

  @Override
  public BasePreferencesManager get() {
    // Asks the provider on every call, so each get() returns a new manager built from whatever
    // store the provider supplies.
    return newInstance(securePreferencesProvider.get());
  }

  public static BasePreferencesManager_Factory create(
      Provider<SecurePreferences> securePreferencesProvider) {
    return new BasePreferencesManager_Factory(securePreferencesProvider);
  }

  public static BasePreferencesManager newInstance(SecurePreferences securePreferences) {
    return new BasePreferencesManager(securePreferences);
  }
}
