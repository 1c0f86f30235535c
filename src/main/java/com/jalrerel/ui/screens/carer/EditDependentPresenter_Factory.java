/*
 * Builds EditDependentPresenter objects for Dagger from six injected Providers. The constructor,
 * or create(), stores them. get() takes one value from each and hands them to newInstance(), which
 * calls the presenter constructor, so every get() yields a new presenter. The dependency list
 * matches AddDependentPresenter_Factory's with an AnalyticsManager added at the end.
 */
package com.jalrerel.ui.screens.carer;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDependentPresenter_Factory implements Factory<EditDependentPresenter> {
  /**
   * Each provider field is final and assigned only in the constructor, so a factory's dependency
   * sources are fixed once it exists.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AddressNavigator> addressNavigatorProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EditDependentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // The providers are stored without a null check; a null one throws a NullPointerException only
    // when get() later calls it.
    this.dataManagerProvider = dataManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.addressNavigatorProvider = addressNavigatorProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public EditDependentPresenter get() {
    // The providers are called in parameter order, DataManager first and AnalyticsManager last,
    // and no result is cached, so repeated calls build separate presenters.
    return newInstance(dataManagerProvider.get(), userNavigatorProvider.get(), addressNavigatorProvider.get(), addressManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static EditDependentPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // create() forwards its six providers unchanged, in constructor order, to a new factory.
    return new EditDependentPresenter_Factory(dataManagerProvider, userNavigatorProvider, addressNavigatorProvider, addressManagerProvider, userManagerProvider, analyticsManagerProvider);
  }

  public static EditDependentPresenter newInstance(DataManager dataManager,
      UserNavigator userNavigator, AddressNavigator addressNavigator,
      AddressManager addressManager, UserManager userManager,
      AnalyticsManager analyticsManager) {
    // The argument order must match the EditDependentPresenter constructor, which takes the same
    // first five types in the same order as AddDependentPresenter, followed by AnalyticsManager.
    return new EditDependentPresenter(dataManager, userNavigator, addressNavigator, addressManager, userManager, analyticsManager);
  }
}
