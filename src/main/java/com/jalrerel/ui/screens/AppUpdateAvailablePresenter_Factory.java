/*
 * Builds AppUpdateAvailablePresenter instances for Dagger. The factory holds one Provider for
 * UserManager; each get() asks that provider for a UserManager and passes it to newInstance, which
 * calls the presenter constructor, so each call yields a new presenter. create is the static entry
 * point that wraps a provider in a factory.
 */
package com.jalrerel.ui.screens;

import com.jalrerel.ui.screens.auth.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateAvailablePresenter_Factory implements Factory<AppUpdateAvailablePresenter> {
  private final Provider<UserManager> userManagerProvider;

  public AppUpdateAvailablePresenter_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AppUpdateAvailablePresenter get() {
    return newInstance(userManagerProvider.get());
  }

  public static AppUpdateAvailablePresenter_Factory create(
      Provider<UserManager> userManagerProvider) {
    return new AppUpdateAvailablePresenter_Factory(userManagerProvider);
  }

  public static AppUpdateAvailablePresenter newInstance(UserManager userManager) {
    return new AppUpdateAvailablePresenter(userManager);
  }
}
