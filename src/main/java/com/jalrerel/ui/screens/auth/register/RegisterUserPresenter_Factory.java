/*
 * Produces RegisterUserPresenter objects for Dagger from six Providers: data, analytics,
 * navigation, user, auth and address collaborators. The constructor or the static create records
 * the Providers. get() then resolves each Provider once per call and passes the results to
 * newInstance in the order of the presenter constructor. The set of dependencies matches
 * LoginPresenter_Factory, but the order differs, so an argument list from one cannot be reused for
 * the other.
 */
package com.jalrerel.ui.screens.auth.register;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUserPresenter_Factory implements Factory<RegisterUserPresenter> {
  /**
   * Held as Providers rather than instances, so each get() obtains fresh or scoped objects as the
   * bindings decide.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AddressManager> addressManagerProvider;

  public RegisterUserPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AddressManager> addressManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.addressManagerProvider = addressManagerProvider;
  }

  @Override
  public RegisterUserPresenter get() {
    // All six Providers are queried on each call, left to right. An exception from any of them
    // propagates, and no presenter is built.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), userNavigatorProvider.get(), userManagerProvider.get(), authManagerProvider.get(), addressManagerProvider.get());
  }

  /**
   * Static counterpart of the public constructor, taking the same six Providers in the same order.
   */
  public static RegisterUserPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<AddressManager> addressManagerProvider) {
    return new RegisterUserPresenter_Factory(dataManagerProvider, analyticsManagerProvider, userNavigatorProvider, userManagerProvider, authManagerProvider, addressManagerProvider);
  }

  /**
   * Direct construction path that skips the Providers; the caller supplies all six collaborators
   * already built.
   */
  public static RegisterUserPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, UserNavigator userNavigator, UserManager userManager,
      AuthManager authManager, AddressManager addressManager) {
    return new RegisterUserPresenter(dataManager, analyticsManager, userNavigator, userManager, authManager, addressManager);
  }
}
