/*
 * Produces AddMedicineRemindersPresenter instances for Dagger. Four providers, for data,
 * analytics, medication navigation and the medications manager, are kept from construction, and
 * each is read once per get() call. newInstance then runs the presenter constructor with those
 * values. create and newInstance are static shortcuts for building the factory and the presenter
 * respectively.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMedicineRemindersPresenter_Factory implements Factory<AddMedicineRemindersPresenter> {
  /**
   * Final fields fixed at construction. The factory holds no other state.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  public AddMedicineRemindersPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
  }

  @Override
  public AddMedicineRemindersPresenter get() {
    // Analytics comes second here, unlike in the frequency presenter factory, because the order
    // follows this presenter's own constructor.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), medicationsNavigatorProvider.get(), medicationsManagerProvider.get());
  }

  public static AddMedicineRemindersPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    return new AddMedicineRemindersPresenter_Factory(dataManagerProvider, analyticsManagerProvider, medicationsNavigatorProvider, medicationsManagerProvider);
  }

  /**
   * Builds a presenter from resolved values, and a null argument is passed straight through to the
   * constructor without a check.
   */
  public static AddMedicineRemindersPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, MedicationsNavigator medicationsNavigator,
      MedicationsManager medicationsManager) {
    return new AddMedicineRemindersPresenter(dataManager, analyticsManager, medicationsNavigator, medicationsManager);
  }
}
