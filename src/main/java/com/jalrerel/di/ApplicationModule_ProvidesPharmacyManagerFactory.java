/*
 * Builds PharmacyManager for Dagger from a DataManager, an ApiManager, an AddressManager, a
 * FeatureManager, a UserManager and an AnalyticsManager. get() fetches them in that order and
 * passes them, with the module, through the static providesPharmacyManager to ApplicationModule.
 * The module must return non-null, or a NullPointerException is thrown. No result is cached, so
 * every get() repeats the lookups and the module call.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesPharmacyManagerFactory implements Factory<PharmacyManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ApiManager> apiManagerProvider;

    // AddressManager comes from its own factory, which also needs DataManager and ApiManager.
    // Building a PharmacyManager therefore asks for those types both directly and through this
    // provider.
    private final Provider<AddressManager> addressManagerProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public ApplicationModule_ProvidesPharmacyManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<AddressManager> addressManagerProvider, Provider<FeatureManager> featureManagerProvider, Provider<UserManager> userManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.addressManagerProvider = addressManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    // Six provider calls run before the module. Any exception among them stops the build, and none
    // of the values are kept for the next call.
    @Override
    public PharmacyManager get() {
        return providesPharmacyManager(module, dataManagerProvider.get(), apiManagerProvider.get(), addressManagerProvider.get(), featureManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get());
    }

    public static ApplicationModule_ProvidesPharmacyManagerFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<AddressManager> addressManagerProvider, Provider<FeatureManager> featureManagerProvider, Provider<UserManager> userManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ApplicationModule_ProvidesPharmacyManagerFactory(module, dataManagerProvider, apiManagerProvider, addressManagerProvider, featureManagerProvider, userManagerProvider, analyticsManagerProvider);
    }

    // The parameter order mirrors the constructor's field order. All six types differ, so a
    // reordering mistake shows up as a compile error rather than a wrong wiring.
    public static PharmacyManager providesPharmacyManager(ApplicationModule instance, DataManager dataManager, ApiManager apiManager, AddressManager addressManager, FeatureManager featureManager, UserManager userManager, AnalyticsManager analyticsManager) {
        return Preconditions.checkNotNullFromProvides(instance.providesPharmacyManager(dataManager, apiManager, addressManager, featureManager, userManager, analyticsManager));
    }
}
