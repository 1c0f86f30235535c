/*
 * Supplies CustomerSupportPresenter instances to Dagger from four stored providers: the user
 * manager, user navigator, surgery navigator and analytics manager. The constructor and create
 * only keep the providers. get resolves all four on each call and passes them to newInstance,
 * which invokes the presenter constructor directly.
 */
package com.jalrerel.ui.screens.support;

import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerSupportPresenter_Factory implements Factory<CustomerSupportPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CustomerSupportPresenter_Factory(Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  // Each call yields a new presenter, since newInstance always runs the constructor; the providers
  // are asked in the constructor's parameter order.
  @Override
  public CustomerSupportPresenter get() {
    return newInstance(userManagerProvider.get(), userNavigatorProvider.get(), surgeryNavigatorProvider.get(), analyticsManagerProvider.get());
  }

  public static CustomerSupportPresenter_Factory create(Provider<UserManager> userManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CustomerSupportPresenter_Factory(userManagerProvider, userNavigatorProvider, surgeryNavigatorProvider, analyticsManagerProvider);
  }

  // Takes the dependencies in the presenter constructor's order, so code that already has them can
  // build a presenter without providers.
  public static CustomerSupportPresenter newInstance(UserManager userManager,
      UserNavigator userNavigator, SurgeryNavigator surgeryNavigator,
      AnalyticsManager analyticsManager) {
    return new CustomerSupportPresenter(userManager, userNavigator, surgeryNavigator, analyticsManager);
  }
}
