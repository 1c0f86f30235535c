/*
 * Creates MedicineReminderFrequencyPresenter objects, parameterized by a view type V bounded by
 * MedicineReminderFrequencyView, from a data manager provider and a medications navigator
 * provider.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * V appears only in type signatures. The stored providers do not depend on it, so one factory
 * behaves the same for any V.
 */
public final class MedicineReminderFrequencyPresenter_Factory<V extends MedicineReminderFrequencyView> implements Factory<MedicineReminderFrequencyPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  public MedicineReminderFrequencyPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
  }

  @Override
  public MedicineReminderFrequencyPresenter<V> get() {
    return newInstance(dataManagerProvider.get(), medicationsNavigatorProvider.get());
  }

  /**
   * This static method declares its own V so the caller fixes it at the call site, because a
   * static member cannot use the class's type parameter.
   */
  public static <V extends MedicineReminderFrequencyView> MedicineReminderFrequencyPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider) {
    return new MedicineReminderFrequencyPresenter_Factory<V>(dataManagerProvider, medicationsNavigatorProvider);
  }

  public static <V extends MedicineReminderFrequencyView> MedicineReminderFrequencyPresenter<V> newInstance(
      DataManager dataManager, MedicationsNavigator medicationsNavigator) {
    return new MedicineReminderFrequencyPresenter<V>(dataManager, medicationsNavigator);
  }
}
