/*
 * Dagger MembersInjector that fills the @Inject fields of BaseApplication from six providers. The
 * component passes the providers in through create, and injectMembers pulls one instance from each
 * and assigns it. The static inject methods write the package-private and protected fields
 * directly, which works because this class shares BaseApplication's package.
 */
package com.jalrerel.base.ui;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.auth.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  // One provider per injected field; they are fixed at construction and read again on each
  // injectMembers call.
  private final Provider<LocalAlarmManager> localAlarmManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<PaymentClient> paymentClientProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BaseApplication_MembersInjector(Provider<LocalAlarmManager> localAlarmManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PaymentClient> paymentClientProvider, Provider<UserManager> userManagerProvider,
      Provider<AdManager> adManagerProvider, Provider<DataManager> dataManagerProvider) {
    this.localAlarmManagerProvider = localAlarmManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.paymentClientProvider = paymentClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  // Factory used by the component; it only wraps the providers and resolves nothing yet.
  public static MembersInjector<BaseApplication> create(
      Provider<LocalAlarmManager> localAlarmManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PaymentClient> paymentClientProvider, Provider<UserManager> userManagerProvider,
      Provider<AdManager> adManagerProvider, Provider<DataManager> dataManagerProvider) {
    return new BaseApplication_MembersInjector(localAlarmManagerProvider, featureManagerProvider, paymentClientProvider, userManagerProvider, adManagerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Each get runs at injection time, so instances come from whatever the component binds at that
    // moment. The six fields are assigned in this order and none is read here, so the order has no
    // effect on BaseApplication.
    injectLocalAlarmManager(instance, localAlarmManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectPaymentClient(instance, paymentClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAdManager(instance, adManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Each static method performs one assignment with no null check and can be called alone to set a
  // single field.
  public static void injectLocalAlarmManager(BaseApplication instance,
      LocalAlarmManager localAlarmManager) {
    instance.localAlarmManager = localAlarmManager;
  }

  public static void injectFeatureManager(BaseApplication instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectPaymentClient(BaseApplication instance, PaymentClient paymentClient) {
    instance.paymentClient = paymentClient;
  }

  public static void injectUserManager(BaseApplication instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAdManager(BaseApplication instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectDataManager(BaseApplication instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
