/*
 * Supplies a UserNavigator by calling ActivityModule.providesUserNavigator, which needs no
 * dependencies; get and the static method share the same null-checked path.
 */
package com.jalrerel.di;

import com.jalrerel.ui.screens.auth.UserNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesUserNavigatorFactory implements Factory<UserNavigator> {
  private final ActivityModule module;

  public ActivityModule_ProvidesUserNavigatorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public UserNavigator get() {
    return providesUserNavigator(module);
  }

  public static ActivityModule_ProvidesUserNavigatorFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesUserNavigatorFactory(module);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides if the module yields null. Nothing
   * is cached, so each get calls the module again.
   */
  public static UserNavigator providesUserNavigator(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserNavigator());
  }
}
