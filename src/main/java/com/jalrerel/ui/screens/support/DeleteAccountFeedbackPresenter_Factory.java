/*
 * Supplies DeleteAccountFeedbackPresenter instances to Dagger from a user manager provider and a
 * data manager provider. get resolves both on each call and passes them to newInstance, user
 * manager first, which then calls the presenter constructor. create only wraps the two providers
 * in a new factory.
 */
package com.jalrerel.ui.screens.support;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.auth.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteAccountFeedbackPresenter_Factory implements Factory<DeleteAccountFeedbackPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public DeleteAccountFeedbackPresenter_Factory(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  // Returns a new presenter on every call; neither provider is queried before this point.
  @Override
  public DeleteAccountFeedbackPresenter get() {
    return newInstance(userManagerProvider.get(), dataManagerProvider.get());
  }

  public static DeleteAccountFeedbackPresenter_Factory create(
      Provider<UserManager> userManagerProvider, Provider<DataManager> dataManagerProvider) {
    return new DeleteAccountFeedbackPresenter_Factory(userManagerProvider, dataManagerProvider);
  }

  public static DeleteAccountFeedbackPresenter newInstance(UserManager userManager,
      DataManager dataManager) {
    return new DeleteAccountFeedbackPresenter(userManager, dataManager);
  }
}
