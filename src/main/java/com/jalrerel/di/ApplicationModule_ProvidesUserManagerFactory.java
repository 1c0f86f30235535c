/*
 * Builds a UserManager for Dagger from seven dependencies, including a SurgeryManager and two
 * separate ApiManager providers, by passing them with the ApplicationModule instance to the
 * module's providesUserManager method. The constructor only stores the providers. get() resolves
 * all of them and hands the values to the static helper, which calls the module and rejects a null
 * result. The static create and providesUserManager methods mirror the constructor and get() for
 * callers holding either providers or ready values.
 */
package com.jalrerel.di;

import android.content.Context;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  // Kept apart from apiManagerProvider even though both yield ApiManager. This provider's value is
  // passed as the service argument and apiManagerProvider's as apiManager, so swapping the two
  // fields, constructor arguments or get() arguments would silently change which instance the
  // module receives in each slot.
  private final Provider<ApiManager> serviceProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ApplicationModule_ProvidesUserManagerFactory(ApplicationModule module,
                                                      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider,
                                                      Provider<SurgeryManager> surgeryManagerProvider,
                                                      Provider<FeatureManager> featureManagerProvider, Provider<ApiManager> serviceProvider,
                                                      Provider<ApiManager> apiManagerProvider,
                                                      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.serviceProvider = serviceProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UserManager get() {
    // Each call resolves every provider afresh in argument order, with context first and analytics
    // last, and invokes the module again, since this factory caches nothing.
    return providesUserManager(module, contextProvider.get(), dataManagerProvider.get(), surgeryManagerProvider.get(), featureManagerProvider.get(), serviceProvider.get(), apiManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static ApplicationModule_ProvidesUserManagerFactory create(ApplicationModule module,
                                                                    Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider,
                                                                    Provider<SurgeryManager> surgeryManagerProvider,
                                                                    Provider<FeatureManager> featureManagerProvider, Provider<ApiManager> serviceProvider,
                                                                    Provider<ApiManager> apiManagerProvider,
                                                                    Provider<AnalyticsManager> analyticsManagerProvider) {
    // Takes the same parameter order as the constructor. Both ApiManager providers share a type,
    // so the compiler cannot catch them being passed in the wrong positions.
    return new ApplicationModule_ProvidesUserManagerFactory(module, contextProvider, dataManagerProvider, surgeryManagerProvider, featureManagerProvider, serviceProvider, apiManagerProvider, analyticsManagerProvider);
  }

  public static UserManager providesUserManager(ApplicationModule instance, Context context,
                                                DataManager dataManager, SurgeryManager surgeryManager, FeatureManager featureManager,
                                                ApiManager service, ApiManager apiManager, AnalyticsManager analyticsManager) {
    // NullPointerException is thrown here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesUserManager(context, dataManager, surgeryManager, featureManager, service, apiManager, analyticsManager));
  }
}
