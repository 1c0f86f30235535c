/*
 * Supplies a SurgeryNavigator by fetching an ApplicationPresenter and a SurgeryManager from their
 * providers and passing both to ActivityModule.providesSurgeryNavigator. create only stores the
 * module and the providers. Resolution happens in get, which delegates to the static method so the
 * null check lives in one place.
 */
package com.jalrerel.di;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesSurgeryNavigatorFactory implements Factory<SurgeryNavigator> {
  private final ActivityModule module;

  private final Provider<ApplicationPresenter> applicationPresenterProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  public ActivityModule_ProvidesSurgeryNavigatorFactory(
      ActivityModule module,
      Provider<ApplicationPresenter> applicationPresenterProvider,
      Provider<SurgeryManager> surgeryManagerProvider) {
    this.module = module;
    this.applicationPresenterProvider = applicationPresenterProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
  }

  /**
   * Both providers are asked on every call, presenter first, and the module method runs each time;
   * no instance is kept here.
   */
  @Override
  public SurgeryNavigator get() {
    return providesSurgeryNavigator(module, applicationPresenterProvider.get(), surgeryManagerProvider.get());
  }

  public static ActivityModule_ProvidesSurgeryNavigatorFactory create(ActivityModule module, Provider<ApplicationPresenter> applicationPresenterProvider, Provider<SurgeryManager> surgeryManagerProvider) {
    return new ActivityModule_ProvidesSurgeryNavigatorFactory(module, applicationPresenterProvider, surgeryManagerProvider);
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw a NullPointerException
   * instead of returning.
   */
  public static SurgeryNavigator providesSurgeryNavigator(ActivityModule instance, ApplicationPresenter applicationPresenter, SurgeryManager surgeryManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSurgeryNavigator(applicationPresenter, surgeryManager));
  }
}
