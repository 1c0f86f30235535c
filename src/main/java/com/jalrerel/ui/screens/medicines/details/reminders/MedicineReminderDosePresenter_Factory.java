/*
 * Builds MedicineReminderDosePresenter objects for Dagger from just two providers, the data
 * manager and the medications navigator. It reads both on every get() and passes them to
 * newInstance, which calls the constructor.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicineReminderDosePresenter_Factory implements Factory<MedicineReminderDosePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  public MedicineReminderDosePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
  }

  @Override
  public MedicineReminderDosePresenter get() {
    // Each call produces a new presenter, since no value is kept.
    return newInstance(dataManagerProvider.get(), medicationsNavigatorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same two providers.
   */
  public static MedicineReminderDosePresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider) {
    return new MedicineReminderDosePresenter_Factory(dataManagerProvider, medicationsNavigatorProvider);
  }

  public static MedicineReminderDosePresenter newInstance(DataManager dataManager,
      MedicationsNavigator medicationsNavigator) {
    // Takes resolved instances in data-then-navigator order.
    return new MedicineReminderDosePresenter(dataManager, medicationsNavigator);
  }
}
