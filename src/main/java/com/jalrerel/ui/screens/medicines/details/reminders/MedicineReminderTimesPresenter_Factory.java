/*
 * Builds MedicineReminderTimesPresenter objects for Dagger from three providers: data manager,
 * medications navigator and medications manager. get() reads each provider once and passes the
 * values to newInstance, which calls the constructor. create returns a new factory around the same
 * providers.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final provider references, so one factory can be reused for any number of presenters.
 */
public final class MedicineReminderTimesPresenter_Factory implements Factory<MedicineReminderTimesPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  public MedicineReminderTimesPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
  }

  @Override
  public MedicineReminderTimesPresenter get() {
    // The order data, navigator, manager mirrors the presenter constructor, and each call returns
    // a separate presenter.
    return newInstance(dataManagerProvider.get(), medicationsNavigatorProvider.get(), medicationsManagerProvider.get());
  }

  /**
   * Static form of the constructor with identical parameters.
   */
  public static MedicineReminderTimesPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    return new MedicineReminderTimesPresenter_Factory(dataManagerProvider, medicationsNavigatorProvider, medicationsManagerProvider);
  }

  public static MedicineReminderTimesPresenter newInstance(DataManager dataManager,
      MedicationsNavigator medicationsNavigator, MedicationsManager medicationsManager) {
    // Direct constructor call for dependencies that are already resolved.
    return new MedicineReminderTimesPresenter(dataManager, medicationsNavigator, medicationsManager);
  }
}
