/*
 * Supplies an AlarmReceiver with its notification manager. The injector keeps a provider, and
 * injectMembers asks it for an instance on each call and writes it into the receiver's
 * package-visible field. The static create and injectLocalNotificationManager let callers build
 * the injector or set the field directly.
 */
package com.jalrerel;

import com.jalrerel.notifications.LocalNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<LocalNotificationManager> localNotificationManagerProvider;

  public AlarmReceiver_MembersInjector(
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    this.localNotificationManagerProvider = localNotificationManagerProvider;
  }

  public static MembersInjector<AlarmReceiver> create(
      Provider<LocalNotificationManager> localNotificationManagerProvider) {
    return new AlarmReceiver_MembersInjector(localNotificationManagerProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    injectLocalNotificationManager(instance, localNotificationManagerProvider.get());
  }

  public static void injectLocalNotificationManager(AlarmReceiver instance,
      LocalNotificationManager localNotificationManager) {
    instance.localNotificationManager = localNotificationManager;
  }
}
