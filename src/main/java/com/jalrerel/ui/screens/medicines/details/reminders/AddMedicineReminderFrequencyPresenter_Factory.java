/*
 * Creates AddMedicineReminderFrequencyPresenter objects for Dagger from four providers: data
 * manager, medications navigator, medications manager and analytics. get() draws one value from
 * each provider and hands them to newInstance, which calls the presenter constructor, and create
 * only wraps the providers in a new factory. Nothing is cached, so each get() builds a separate
 * presenter.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMedicineReminderFrequencyPresenter_Factory implements Factory<AddMedicineReminderFrequencyPresenter> {
  /**
   * Holding Provider references instead of instances puts off resolving these dependencies until a
   * presenter is actually requested.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AddMedicineReminderFrequencyPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AddMedicineReminderFrequencyPresenter get() {
    // The argument order follows the presenter constructor: data, navigator, manager, analytics.
    return newInstance(dataManagerProvider.get(), medicationsNavigatorProvider.get(), medicationsManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static AddMedicineReminderFrequencyPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AddMedicineReminderFrequencyPresenter_Factory(dataManagerProvider, medicationsNavigatorProvider, medicationsManagerProvider, analyticsManagerProvider);
  }

  /**
   * Static construction without providers, for callers that already hold the four instances. Its
   * parameter list must stay in step with the constructor.
   */
  public static AddMedicineReminderFrequencyPresenter newInstance(DataManager dataManager,
      MedicationsNavigator medicationsNavigator, MedicationsManager medicationsManager,
      AnalyticsManager analyticsManager) {
    return new AddMedicineReminderFrequencyPresenter(dataManager, medicationsNavigator, medicationsManager, analyticsManager);
  }
}
