/*
 * Supplies a SwitchDeliveryOrderNavigator from
 * ActivityModule.providesSwitchDeliveryOrderNavigator. That method takes no arguments, so the
 * factory holds only the module and no providers.
 */
package com.jalrerel.di;

import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesSwitchDeliveryOrderNavigatorFactory implements Factory<SwitchDeliveryOrderNavigator> {
  private final ActivityModule module;

  public ActivityModule_ProvidesSwitchDeliveryOrderNavigatorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public SwitchDeliveryOrderNavigator get() {
    return providesSwitchDeliveryOrderNavigator(module);
  }

  public static ActivityModule_ProvidesSwitchDeliveryOrderNavigatorFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesSwitchDeliveryOrderNavigatorFactory(module);
  }

  /**
   * Each call asks the module again and throws a NullPointerException through
   * checkNotNullFromProvides if the module returns null.
   */
  public static SwitchDeliveryOrderNavigator providesSwitchDeliveryOrderNavigator(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSwitchDeliveryOrderNavigator());
  }
}
