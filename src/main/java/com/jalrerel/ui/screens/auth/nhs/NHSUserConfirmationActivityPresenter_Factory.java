/*
 * Creates NHSUserConfirmationActivityPresenter objects from five Providers held by the factory.
 * Construction only stores the Providers. Each get() asks every Provider for a value and forwards
 * the five values to newInstance, which calls the presenter constructor. The argument order
 * follows this presenter's constructor, with UserNavigator before AuthManager and UserManager
 * last, and it differs from the order in the login and register factories.
 */
package com.jalrerel.ui.screens.auth.nhs;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NHSUserConfirmationActivityPresenter_Factory implements Factory<NHSUserConfirmationActivityPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Stores each Provider as passed, with no null checks; nothing is resolved until get().
   */
  public NHSUserConfirmationActivityPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.authManagerProvider = authManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NHSUserConfirmationActivityPresenter get() {
    // Every parameter has a distinct type, so passing the values in the wrong order fails to
    // compile instead of wiring in the wrong collaborator.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), userNavigatorProvider.get(), authManagerProvider.get(), userManagerProvider.get());
  }

  public static NHSUserConfirmationActivityPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new NHSUserConfirmationActivityPresenter_Factory(dataManagerProvider, analyticsManagerProvider, userNavigatorProvider, authManagerProvider, userManagerProvider);
  }

  /**
   * Builds the presenter from instances that are already resolved, for callers that bypass the
   * Providers.
   */
  public static NHSUserConfirmationActivityPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, UserNavigator userNavigator, AuthManager authManager,
      UserManager userManager) {
    return new NHSUserConfirmationActivityPresenter(dataManager, analyticsManager, userNavigator, authManager, userManager);
  }
}
