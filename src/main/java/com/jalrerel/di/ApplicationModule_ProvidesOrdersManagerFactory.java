/*
 * Builds OrdersManager for Dagger from eleven collaborators, the widest set among these factories:
 * data, API, user, pharmacy, feature, medications, analytics, basket, shop and surgery managers
 * plus a payment client. get() resolves every provider in parameter order and hands the results,
 * with the module, to the static providesOrdersManager, which calls ApplicationModule and rejects
 * a null. The PharmacyManager and MedicationsManager factories also pull DataManager, ApiManager,
 * UserManager and AnalyticsManager. Whether OrdersManager shares those instances with them depends
 * on scoping outside this class.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.feature.FeatureManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidesOrdersManagerFactory implements Factory<OrdersManager> {
    private final ApplicationModule module;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ApiManager> apiManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    // PharmacyManager is itself built from DataManager, ApiManager, AddressManager,
    // FeatureManager, UserManager and AnalyticsManager. Resolving it therefore asks for several of
    // the same types this factory also requests directly.
    private final Provider<PharmacyManager> pharmacyManagerProvider;

    private final Provider<PaymentClient> paymentClientProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    // MedicationsManager is built from six inputs of its own, including two ApiManager providers,
    // so this one provider call can start a further chain of lookups.
    private final Provider<MedicationsManager> medicationsManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<BasketManager> basketManagerProvider;

    private final Provider<ShopManager> shopManagerProvider;

    private final Provider<SurgeryManager> surgeryManagerProvider;

    // All eleven dependency types differ, so a misordered argument fails to compile rather than
    // wiring the wrong object.
    public ApplicationModule_ProvidesOrdersManagerFactory(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<UserManager> userManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<PaymentClient> paymentClientProvider, Provider<FeatureManager> featureManagerProvider, Provider<MedicationsManager> medicationsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<ShopManager> shopManagerProvider, Provider<SurgeryManager> surgeryManagerProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.pharmacyManagerProvider = pharmacyManagerProvider;
        this.paymentClientProvider = paymentClientProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.medicationsManagerProvider = medicationsManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.shopManagerProvider = shopManagerProvider;
        this.surgeryManagerProvider = surgeryManagerProvider;
    }

    // Eleven providers are called left to right before the module runs. If one throws, the ones
    // after it are never asked and no OrdersManager is returned. Each call repeats the whole
    // resolution, because this class keeps nothing.
    @Override
    public OrdersManager get() {
        return providesOrdersManager(module, dataManagerProvider.get(), apiManagerProvider.get(), userManagerProvider.get(), pharmacyManagerProvider.get(), paymentClientProvider.get(), featureManagerProvider.get(), medicationsManagerProvider.get(), analyticsManagerProvider.get(), basketManagerProvider.get(), shopManagerProvider.get(), surgeryManagerProvider.get());
    }

    public static ApplicationModule_ProvidesOrdersManagerFactory create(ApplicationModule module, Provider<DataManager> dataManagerProvider, Provider<ApiManager> apiManagerProvider, Provider<UserManager> userManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<PaymentClient> paymentClientProvider, Provider<FeatureManager> featureManagerProvider, Provider<MedicationsManager> medicationsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<ShopManager> shopManagerProvider, Provider<SurgeryManager> surgeryManagerProvider) {
        return new ApplicationModule_ProvidesOrdersManagerFactory(module, dataManagerProvider, apiManagerProvider, userManagerProvider, pharmacyManagerProvider, paymentClientProvider, featureManagerProvider, medicationsManagerProvider, analyticsManagerProvider, basketManagerProvider, shopManagerProvider, surgeryManagerProvider);
    }

    public static OrdersManager providesOrdersManager(ApplicationModule instance, DataManager dataManager, ApiManager apiManager, UserManager userManager, PharmacyManager pharmacyManager, PaymentClient paymentClient, FeatureManager featureManager, MedicationsManager medicationsManager, AnalyticsManager analyticsManager, BasketManager basketManager, ShopManager shopManager, SurgeryManager surgeryManager) {
        // Null inputs pass straight to the module. Only a null OrdersManager coming back is
        // caught, as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providesOrdersManager(dataManager, apiManager, userManager, pharmacyManager, paymentClient, featureManager, medicationsManager, analyticsManager, basketManager, shopManager, surgeryManager));
    }
}
