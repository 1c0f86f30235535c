/*
 * Builds a SurgeryManager for Dagger by resolving five dependencies from their providers and
 * passing them, along with the ApplicationModule instance, to the module's providesSurgeryManager
 * method. The factory instance keeps the providers and resolves them only when get() is called.
 * The static create method wraps providers, and the static providesSurgeryManager method takes
 * ready values directly. The result goes through a null check, so a module method that returns
 * null fails here rather than later.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesSurgeryManagerFactory implements Factory<SurgeryManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ApiManager> apiManagerProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    private final Provider<AddressManager> addressManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    // Stores the providers without calling them, so no dependency is created until get() runs. The
    // argument order here must match create and the parameter order of providesSurgeryManager.
    public ApplicationModule_ProvidesSurgeryManagerFactory(ApplicationModule module,
                                                           Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider,
                                                           Provider<FeatureManager> featureManagerProvider,
                                                           Provider<AddressManager> addressManagerProvider,
                                                           Provider<AnalyticsManager> analyticsManagerProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.addressManagerProvider = addressManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public SurgeryManager get() {
        // Java evaluates arguments left to right, so the providers are queried in the order data,
        // API, feature, address, analytics. The factory caches nothing, so every call invokes the
        // module again, and any reuse of instances depends on the providers or an enclosing scope.
        return providesSurgeryManager(module, dataManagerProvider.get(), apiManagerProvider.get(), featureManagerProvider.get(), addressManagerProvider.get(), analyticsManagerProvider.get());
    }

    public static ApplicationModule_ProvidesSurgeryManagerFactory create(ApplicationModule module,
                                                                         Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider,
                                                                         Provider<FeatureManager> featureManagerProvider,
                                                                         Provider<AddressManager> addressManagerProvider,
                                                                         Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ApplicationModule_ProvidesSurgeryManagerFactory(module, dataManagerProvider, apiManagerProvider, featureManagerProvider, addressManagerProvider, analyticsManagerProvider);
    }

    public static SurgeryManager providesSurgeryManager(ApplicationModule instance,
                                                        DataManager dataManager, ApiManager apiManager, FeatureManager featureManager,
                                                        AddressManager addressManager, AnalyticsManager analyticsManager) {
        // Throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(instance.providesSurgeryManager(dataManager, apiManager, featureManager, addressManager, analyticsManager));
    }
}
