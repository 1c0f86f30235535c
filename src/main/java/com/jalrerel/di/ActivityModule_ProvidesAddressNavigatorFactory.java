/*
 * Adapts ActivityModule.providesAddressNavigator to Dagger's Factory interface. get() and the
 * static helper both call the module method on the held module and reject a null result.
 */
package com.jalrerel.di;

import com.jalrerel.ui.screens.address.AddressNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvidesAddressNavigatorFactory implements Factory<AddressNavigator> {
  private final ActivityModule module;

  public ActivityModule_ProvidesAddressNavigatorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AddressNavigator get() {
    return providesAddressNavigator(module);
  }

  public static ActivityModule_ProvidesAddressNavigatorFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesAddressNavigatorFactory(module);
  }

  public static AddressNavigator providesAddressNavigator(ActivityModule instance) {
    // A null from the module becomes a NullPointerException here, so no injection site ever
    // receives a null navigator.
    return Preconditions.checkNotNullFromProvides(instance.providesAddressNavigator());
  }
}
