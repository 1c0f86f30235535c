/*
 * Supplies LinkagePresenter instances to Dagger from eight stored providers covering data, user,
 * medications, surgery and analytics dependencies. The constructor and create only keep the
 * providers. Nothing is resolved until get, which asks each provider for a value and passes the
 * eight results to newInstance to run the presenter constructor. SurgeryNavigator and
 * SurgeryManager live in this package, so they need no import.
 */
package com.jalrerel.ui.screens.surgery;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LinkagePresenter_Factory implements Factory<LinkagePresenter> {
  // Each provider is held rather than its value, so every get call asks it again; whether that
  // gives a shared or new object depends on how the provider was built.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LinkagePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  // Creates a new presenter on each call; arguments follow the constructor's order, with the data
  // manager first and the analytics manager last.
  @Override
  public LinkagePresenter get() {
    return newInstance(dataManagerProvider.get(), surgeryNavigatorProvider.get(), userNavigatorProvider.get(), userManagerProvider.get(), medicationsManagerProvider.get(), medicationsNavigatorProvider.get(), surgeryManagerProvider.get(), analyticsManagerProvider.get());
  }

  // Static entry point equivalent to the constructor, taking the providers in the same order.
  public static LinkagePresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<UserNavigator> userNavigatorProvider, Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new LinkagePresenter_Factory(dataManagerProvider, surgeryNavigatorProvider, userNavigatorProvider, userManagerProvider, medicationsManagerProvider, medicationsNavigatorProvider, surgeryManagerProvider, analyticsManagerProvider);
  }

  // Builds a presenter directly from ready dependencies; the parameter order must stay in step
  // with both the LinkagePresenter constructor and get.
  public static LinkagePresenter newInstance(DataManager dataManager,
      SurgeryNavigator surgeryNavigator, UserNavigator userNavigator, UserManager userManager,
      MedicationsManager medicationsManager, MedicationsNavigator medicationsNavigator,
      SurgeryManager surgeryManager, AnalyticsManager analyticsManager) {
    return new LinkagePresenter(dataManager, surgeryNavigator, userNavigator, userManager, medicationsManager, medicationsNavigator, surgeryManager, analyticsManager);
  }
}
