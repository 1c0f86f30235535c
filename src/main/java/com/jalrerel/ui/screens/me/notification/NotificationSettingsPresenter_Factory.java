/*
 * Builds a NotificationSettingsPresenter from four providers as a Dagger Factory. The constructor
 * or create stores the providers. Each get call pulls one value from every provider and hands them
 * to newInstance, which calls the presenter constructor. newInstance can also be called directly
 * with ready-made dependencies, skipping the providers.
 */
package com.jalrerel.ui.screens.me.notification;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.auth.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsPresenter_Factory implements Factory<NotificationSettingsPresenter> {
  /**
   * Providers are kept instead of their values, so no dependency is resolved until get runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocalAlarmManager> localAlarmManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public NotificationSettingsPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<LocalAlarmManager> localAlarmManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.localAlarmManagerProvider = localAlarmManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Resolves the four providers in constructor parameter order on every call and returns a new
   * presenter each time; a provider that throws makes get throw.
   */
  @Override
  public NotificationSettingsPresenter get() {
    return newInstance(
        dataManagerProvider.get(),
        localAlarmManagerProvider.get(),
        userManagerProvider.get(),
        analyticsManagerProvider.get());
  }

  public static NotificationSettingsPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<LocalAlarmManager> localAlarmManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new NotificationSettingsPresenter_Factory(
        dataManagerProvider,
        localAlarmManagerProvider,
        userManagerProvider,
        analyticsManagerProvider);
  }

  /**
   * Argument order must match the presenter constructor, so reordering its parameters means
   * reordering them here and in get.
   */
  public static NotificationSettingsPresenter newInstance(
      DataManager dataManager,
      LocalAlarmManager localAlarmManager,
      UserManager userManager,
      AnalyticsManager analyticsManager) {
    return new NotificationSettingsPresenter(
        dataManager, localAlarmManager, userManager, analyticsManager);
  }
}
