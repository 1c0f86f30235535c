/*
 * Supplies SearchMedicineOnlyPresenter instances to Dagger from five providers: data, analytics,
 * medications navigation, medications management and user. The providers are stored at
 * construction and resolved together in get. Their values go to newInstance, which calls the
 * presenter constructor and can also be used without providers.
 */
package com.jalrerel.ui.screens.medicines.add;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMedicineOnlyPresenter_Factory implements Factory<SearchMedicineOnlyPresenter> {
  /**
   * Every field is a provider, so values come from the provider each time get runs, not once at
   * construction.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public SearchMedicineOnlyPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Nothing is cached: each call resolves all five providers and builds a separate presenter.
   */
  @Override
  public SearchMedicineOnlyPresenter get() {
    return newInstance(
        dataManagerProvider.get(),
        analyticsManagerProvider.get(),
        medicationsNavigatorProvider.get(),
        medicationsManagerProvider.get(),
        userManagerProvider.get());
  }

  /**
   * Same as the public constructor, taking providers in the order get later resolves them.
   */
  public static SearchMedicineOnlyPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new SearchMedicineOnlyPresenter_Factory(
        dataManagerProvider,
        analyticsManagerProvider,
        medicationsNavigatorProvider,
        medicationsManagerProvider,
        userManagerProvider);
  }

  /**
   * Argument order is data manager, analytics manager, medications navigator, medications manager,
   * user manager, matching the presenter constructor; a signature change there must be mirrored
   * here and in get.
   */
  public static SearchMedicineOnlyPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, MedicationsNavigator medicationsNavigator,
      MedicationsManager medicationsManager, UserManager userManager) {
    return new SearchMedicineOnlyPresenter(
        dataManager, analyticsManager, medicationsNavigator, medicationsManager, userManager);
  }
}
