/*
 * Builds LoginPresenter objects for Dagger from six Providers, one per collaborator. The
 * constructor or create stores the Providers. Each get() call then pulls one value from every
 * Provider, in the order of LoginPresenter's constructor parameters, and hands them to
 * newInstance, which calls that constructor. newInstance can also be called directly with ready
 * instances, which skips the Providers.
 */
package com.jalrerel.ui.screens.auth.login;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * Providers are kept unresolved, so no dependency is obtained until get() runs. A null Provider
   * is stored without a check and only fails with a NullPointerException inside get().
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AuthManager> authManagerProvider;

  public LoginPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AddressManager> addressManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Arguments are resolved left to right. Whether each Provider returns a new or a shared object
    // depends on its binding, so two get() calls may share some collaborators and not others.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), addressManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), authManagerProvider.get());
  }

  /**
   * Static counterpart of the public constructor, taking the same six Providers in the same order.
   */
  public static LoginPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AddressManager> addressManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider) {
    return new LoginPresenter_Factory(dataManagerProvider, analyticsManagerProvider, addressManagerProvider, userManagerProvider, userNavigatorProvider, authManagerProvider);
  }

  public static LoginPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, AddressManager addressManager, UserManager userManager,
      UserNavigator userNavigator, AuthManager authManager) {
    return new LoginPresenter(dataManager, analyticsManager, addressManager, userManager, userNavigator, authManager);
  }
}
