/*
 * Builds MedicinesEmptyViewPresenter objects for Dagger, generic over the view type V, which must
 * extend MedicinesEmptyView. The constructor or create stores nine providers. get resolves each
 * one and forwards the values to newInstance, which calls the presenter constructor. The type
 * parameter is only carried through: no provider depends on V, so the same arguments serve any
 * view subtype.
 */
package com.jalrerel.ui.screens.medicines.add;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicinesEmptyViewPresenter_Factory<V extends MedicinesEmptyView> implements Factory<MedicinesEmptyViewPresenter<V>> {
  /**
   * Providers are held unresolved, and each get call fetches all nine values again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<MedicationsNavigator> medicationsNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  private final Provider<OrderNavigator> orderNavigatorProvider;

  public MedicinesEmptyViewPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.medicationsNavigatorProvider = medicationsNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
    this.orderNavigatorProvider = orderNavigatorProvider;
  }

  /**
   * Resolves the providers in the exact order of the presenter's constructor parameters, data
   * manager first and order navigator last, and returns a new presenter on every call. An
   * exception from any provider propagates out of get.
   */
  @Override
  public MedicinesEmptyViewPresenter<V> get() {
    return newInstance(
      dataManagerProvider.get(),
      analyticsManagerProvider.get(),
      authManagerProvider.get(),
      userNavigatorProvider.get(),
      medicationsNavigatorProvider.get(),
      userManagerProvider.get(),
      surgeryManagerProvider.get(),
      medicationsManagerProvider.get(),
      orderNavigatorProvider.get());
  }

  /**
   * Declares its own V so callers pick the view type at the call site; the returned factory is
   * typed to that V.
   */
  public static <V extends MedicinesEmptyView> MedicinesEmptyViewPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserNavigator> userNavigatorProvider,
      Provider<MedicationsNavigator> medicationsNavigatorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider,
      Provider<OrderNavigator> orderNavigatorProvider) {
    return new MedicinesEmptyViewPresenter_Factory<V>(
      dataManagerProvider,
      analyticsManagerProvider,
      authManagerProvider,
      userNavigatorProvider,
      medicationsNavigatorProvider,
      userManagerProvider,
      surgeryManagerProvider,
      medicationsManagerProvider,
      orderNavigatorProvider);
  }

  /**
   * V is inferred from the assignment target or given explicitly, since no argument mentions it.
   */
  public static <V extends MedicinesEmptyView> MedicinesEmptyViewPresenter<V> newInstance(
      DataManager dataManager,
      AnalyticsManager analyticsManager,
      AuthManager authManager,
      UserNavigator userNavigator,
      MedicationsNavigator medicationsNavigator,
      UserManager userManager,
      SurgeryManager surgeryManager,
      MedicationsManager medicationsManager,
      OrderNavigator orderNavigator) {
    // Arguments follow the presenter constructor's parameter order, so reordering that constructor
    // requires matching changes here and in get.
    return new MedicinesEmptyViewPresenter<V>(dataManager,
        analyticsManager,
        authManager,
        userNavigator,
        medicationsNavigator,
        userManager,
        surgeryManager,
        medicationsManager,
        orderNavigator);
  }
}
