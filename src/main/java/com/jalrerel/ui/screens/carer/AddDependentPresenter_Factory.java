/*
 * Builds AddDependentPresenter objects for Dagger from five injected Providers. The constructor,
 * or create(), stores the providers. get() takes one value from each provider and hands them to
 * newInstance(), which calls the presenter constructor, so each get() call yields a new presenter.
 * Code that already holds the five dependencies can call newInstance() directly and skip the
 * providers.
 */
package com.jalrerel.ui.screens.carer;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDependentPresenter_Factory implements Factory<AddDependentPresenter> {
  /**
   * Every provider field is final and is set only in the constructor, so a factory keeps the same
   * five sources for its whole life.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<AddressNavigator> addressNavigatorProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public AddDependentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // The providers are stored without a null check, so a null provider only fails, with a
    // NullPointerException, when get() calls it.
    this.dataManagerProvider = dataManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.addressNavigatorProvider = addressNavigatorProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AddDependentPresenter get() {
    // The providers are called in constructor-parameter order, DataManager first and UserManager
    // last, and nothing is cached, so two get() calls build two separate presenters.
    return newInstance(dataManagerProvider.get(), userNavigatorProvider.get(), addressNavigatorProvider.get(), addressManagerProvider.get(), userManagerProvider.get());
  }

  public static AddDependentPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider, Provider<UserManager> userManagerProvider) {
    // create() is a static alternative to the constructor and takes the same five providers in the
    // same order.
    return new AddDependentPresenter_Factory(dataManagerProvider, userNavigatorProvider, addressNavigatorProvider, addressManagerProvider, userManagerProvider);
  }

  public static AddDependentPresenter newInstance(DataManager dataManager,
      UserNavigator userNavigator, AddressNavigator addressNavigator,
      AddressManager addressManager, UserManager userManager) {
    // The argument order must match the AddDependentPresenter constructor; here UserNavigator
    // comes second and UserManager comes last.
    return new AddDependentPresenter(dataManager, userNavigator, addressNavigator, addressManager, userManager);
  }
}
