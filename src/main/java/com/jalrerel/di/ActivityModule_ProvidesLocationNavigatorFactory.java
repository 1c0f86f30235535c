/*
 * Wraps ActivityModule.providesLocationNavigator as a Factory. The constructor stores the module
 * and one Provider per dependency. Each get() pulls a value from every provider and passes them,
 * with the module, to the static helper, which calls the module method and fails on a null result.
 * The factory keeps no instance, so each get() builds a new LocationNavigation; any reuse depends
 * on whatever wraps this factory.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.LocationNavigator;
import com.jalrerel.ui.screens.auth.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvidesLocationNavigatorFactory implements Factory<LocationNavigator> {
  private final ActivityModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ActivityModule_ProvidesLocationNavigatorFactory(ActivityModule module,
      Provider<UserManager> userManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public LocationNavigator get() {
    // Providers are queried left to right in argument order: user, data, location, then analytics
    // manager, each once per call. An exception from one stops the later ones.
    return providesLocationNavigator(module, userManagerProvider.get(), dataManagerProvider.get(), locationManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static ActivityModule_ProvidesLocationNavigatorFactory create(ActivityModule module,
      Provider<UserManager> userManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ActivityModule_ProvidesLocationNavigatorFactory(module, userManagerProvider, dataManagerProvider, locationManagerProvider, analyticsManagerProvider);
  }

  public static LocationNavigator providesLocationNavigator(ActivityModule instance,
      UserManager userManager, DataManager dataManager, LocationManager locationManager,
      AnalyticsManager analyticsManager) {
    // A null return from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationNavigator(userManager, dataManager, locationManager, analyticsManager));
  }
}
