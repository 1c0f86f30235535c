/*
 * Wraps ActivityModule.providesExemptionNavigator as a Factory. get() delegates to the static
 * helper, which calls the module and rejects null.
 */
package com.jalrerel.di;

import com.jalrerel.ui.screens.exemptions.ExemptionNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvidesExemptionNavigatorFactory implements Factory<ExemptionNavigator> {
  private final ActivityModule module;

  public ActivityModule_ProvidesExemptionNavigatorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ExemptionNavigator get() {
    return providesExemptionNavigator(module);
  }

  public static ActivityModule_ProvidesExemptionNavigatorFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesExemptionNavigatorFactory(module);
  }

  public static ExemptionNavigator providesExemptionNavigator(ActivityModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, instead of
    // letting it be injected.
    return Preconditions.checkNotNullFromProvides(instance.providesExemptionNavigator());
  }
}
