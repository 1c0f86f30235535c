/*
 * Produces MedicineRemindersPresenter instances for Dagger from four providers: data manager,
 * analytics, medications navigator and medications manager. get() resolves all four at call time
 * and hands them to newInstance, which runs the constructor, so every request gets its own
 * presenter. create is a static way to build the factory from the same providers.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicineRemindersPresenter_Factory implements Factory<MedicineRemindersPresenter> {
  /**
   * Providers are stored and only read in get(), so building this factory does not build any
   * dependency.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  public MedicineRemindersPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
  }

  @Override
  public MedicineRemindersPresenter get() {
    // Same dependency order as the AddMedicineRemindersPresenter factory: data, analytics,
    // navigator, manager.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), medicationsNavigatorProvider.get(), medicationsManagerProvider.get());
  }

  public static MedicineRemindersPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    return new MedicineRemindersPresenter_Factory(dataManagerProvider, analyticsManagerProvider, medicationsNavigatorProvider, medicationsManagerProvider);
  }

  /**
   * Use this when all four dependencies are already at hand. The parameters are positional and
   * must follow the constructor's order.
   */
  public static MedicineRemindersPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, MedicationsNavigator medicationsNavigator,
      MedicationsManager medicationsManager) {
    return new MedicineRemindersPresenter(dataManager, analyticsManager, medicationsNavigator, medicationsManager);
  }
}
