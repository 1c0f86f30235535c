/*
 * Supplies AlarmSummaryPresenter objects to Dagger from five providers: user manager, medications
 * manager, medications navigator, analytics and data manager. The constructor and create store the
 * providers, get() pulls a value from each and passes them on, and newInstance makes the actual
 * constructor call. Each request builds a new presenter, and this class keeps no instance between
 * calls.
 */
package com.jalrerel.ui.screens.medicines.details.reminders;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmSummaryPresenter_Factory implements Factory<AlarmSummaryPresenter> {
  /**
   * Unlike every other factory in this package, the user manager comes first and the data manager
   * last, matching this presenter's constructor.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AlarmSummaryPresenter_Factory(Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AlarmSummaryPresenter get() {
    // Five provider lookups per call, then one constructor call. A provider that throws stops the
    // call before any presenter exists.
    return newInstance(userManagerProvider.get(), medicationsManagerProvider.get(), medicationsNavigatorProvider.get(), analyticsManagerProvider.get(), dataManagerProvider.get());
  }

  public static AlarmSummaryPresenter_Factory create(Provider<UserManager> userManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AlarmSummaryPresenter_Factory(userManagerProvider, medicationsManagerProvider, medicationsNavigatorProvider, analyticsManagerProvider, dataManagerProvider);
  }

  /**
   * Static path for code that already has the five dependencies. The argument order must stay in
   * step with get().
   */
  public static AlarmSummaryPresenter newInstance(UserManager userManager,
      MedicationsManager medicationsManager, MedicationsNavigator medicationsNavigator,
      AnalyticsManager analyticsManager, DataManager dataManager) {
    return new AlarmSummaryPresenter(userManager, medicationsManager, medicationsNavigator, analyticsManager, dataManager);
  }
}
