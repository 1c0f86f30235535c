/*
 * Supplies an OrderNavigator to the dependency graph. It pulls eight collaborators from their
 * providers and hands them, together with the module instance, to
 * ActivityModule.providesOrderNavigator. create builds the factory, and get resolves the
 * dependencies on each call. The static providesOrderNavigator does the module call and the null
 * check, so get and direct callers share one construction rule. Nothing is cached here: every get
 * asks each provider again and calls the module method again.
 */
package com.jalrerel.di;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesOrderNavigatorFactory implements Factory<OrderNavigator> {
  /**
   * Module whose providesOrderNavigator method actually builds the navigator; this factory only
   * gathers the arguments for it.
   */
  private final ActivityModule module;

  private final Provider<ApplicationPresenter> applicationPresenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PaymentClient> paymentClientProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OrdersManager> ordersManagerProvider;

  /**
   * Providers are held rather than instances, so each get call receives whatever every provider
   * yields at that moment.
   */
  public ActivityModule_ProvidesOrderNavigatorFactory(
      ActivityModule module,
      Provider<ApplicationPresenter> applicationPresenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PaymentClient> paymentClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OrdersManager> ordersManagerProvider) {
    this.module = module;
    this.applicationPresenterProvider = applicationPresenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.paymentClientProvider = paymentClientProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ordersManagerProvider = ordersManagerProvider;
  }

  /**
   * Each provider's get runs in argument order, left to right, before the module is called. If any
   * provider throws, the module method is never reached.
   */
  @Override
  public OrderNavigator get() {
    return providesOrderNavigator(module, applicationPresenterProvider.get(), dataManagerProvider.get(), surgeryManagerProvider.get(), surgeryNavigatorProvider.get(), userManagerProvider.get(), paymentClientProvider.get(), analyticsManagerProvider.get(), ordersManagerProvider.get());
  }

  /**
   * Only stores the module and the eight providers; nothing is resolved until get is called.
   */
  public static ActivityModule_ProvidesOrderNavigatorFactory create(ActivityModule module, Provider<ApplicationPresenter> applicationPresenterProvider, Provider<DataManager> dataManagerProvider, Provider<SurgeryManager> surgeryManagerProvider, Provider<SurgeryNavigator> surgeryNavigatorProvider, Provider<UserManager> userManagerProvider, Provider<PaymentClient> paymentClientProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<OrdersManager> ordersManagerProvider) {
    return new ActivityModule_ProvidesOrderNavigatorFactory(module, applicationPresenterProvider, dataManagerProvider, surgeryManagerProvider, surgeryNavigatorProvider, userManagerProvider, paymentClientProvider, analyticsManagerProvider, ordersManagerProvider);
  }

  /**
   * Static entry for callers that already hold concrete instances and can skip the providers.
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * callers never receive a null navigator.
   */
  public static OrderNavigator providesOrderNavigator(ActivityModule instance, ApplicationPresenter applicationPresenter, DataManager dataManager, SurgeryManager surgeryManager, SurgeryNavigator surgeryNavigator, UserManager userManager, PaymentClient paymentClient, AnalyticsManager analyticsManager, OrdersManager ordersManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesOrderNavigator(applicationPresenter, dataManager, surgeryManager, surgeryNavigator, userManager, paymentClient, analyticsManager, ordersManager));
  }
}
