/*
 * Builds DependentConfirmationPresenter objects for Dagger from three injected Providers. get()
 * takes one value from each provider, in the order DataManager, UserNavigator, UserManager, and
 * passes them to newInstance(). newInstance() calls the presenter constructor directly, so each
 * call returns a new presenter. create() is a static alternative to the constructor.
 */
package com.jalrerel.ui.screens.carer;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependentConfirmationPresenter_Factory implements Factory<DependentConfirmationPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  public DependentConfirmationPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<UserManager> userManagerProvider) {
    // The providers are stored unchecked, so a null provider fails only later, with a
    // NullPointerException, inside get().
    this.dataManagerProvider = dataManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public DependentConfirmationPresenter get() {
    // Nothing is cached here, so repeated get() calls each build a separate presenter.
    return newInstance(dataManagerProvider.get(), userNavigatorProvider.get(), userManagerProvider.get());
  }

  public static DependentConfirmationPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<UserManager> userManagerProvider) {
    return new DependentConfirmationPresenter_Factory(dataManagerProvider, userNavigatorProvider, userManagerProvider);
  }

  public static DependentConfirmationPresenter newInstance(DataManager dataManager,
      UserNavigator userNavigator, UserManager userManager) {
    // The argument order must stay in line with the DependentConfirmationPresenter constructor.
    return new DependentConfirmationPresenter(dataManager, userNavigator, userManager);
  }
}
