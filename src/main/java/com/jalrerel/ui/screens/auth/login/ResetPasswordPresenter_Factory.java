/*
 * Supplies ResetPasswordPresenter objects to Dagger from a DataManager Provider and an AuthManager
 * Provider. On each get() it resolves both and passes them to newInstance, which invokes the
 * presenter's two-argument constructor.
 */
package com.jalrerel.ui.screens.auth.login;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  public ResetPasswordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // DataManager is resolved before AuthManager. Both values are fetched from the Providers again
    // on every call and are not cached here.
    return newInstance(dataManagerProvider.get(), authManagerProvider.get());
  }

  public static ResetPasswordPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ResetPasswordPresenter_Factory(dataManagerProvider, authManagerProvider);
  }

  public static ResetPasswordPresenter newInstance(DataManager dataManager,
      AuthManager authManager) {
    return new ResetPasswordPresenter(dataManager, authManager);
  }
}
