/*
 * Supplies per-activity objects to Dagger. Each @Provides method builds either a navigator or the
 * main presenter around the single BaseActivity passed to the constructor. Dagger resolves each
 * method's parameters from the rest of the graph, so MainActivityPresenter receives the navigators
 * bound by the sibling methods here, and OrderNavigatorImpl receives the SurgeryNavigator from
 * providesSurgeryNavigator. Every method except providesMainActivityPresenter reads baseActivity,
 * so the module must be built with the activity before the graph is used.
 */
package com.jalrerel.di;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.LogManagerKt;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.di.scopes.PerActivity;
import com.jalrerel.ui.screens.LocationNavigation;
import com.jalrerel.ui.screens.LocationNavigator;
import com.jalrerel.ui.screens.MainActivityPresenter;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.address.AddressNavigatorImpl;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.auth.UserNavigatorImpl;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator;
import com.jalrerel.ui.screens.exemptions.ExemptionNavigatorImpl;
import com.jalrerel.ui.screens.medicines.FirstMedicineNavigation;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.medicines.MedicationsNavigatorImpl;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrderNavigatorImpl;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigatorImpl;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigatorImpl;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryNavigatorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    /**
     * Set once in the constructor and read by the provider methods at call time, so each navigator
     * is tied to whichever activity this field holds when Dagger first asks for it.
     */
    BaseActivity<?> baseActivity;

    public ActivityModule(BaseActivity<?> baseActivity) {
        this.baseActivity = baseActivity;

        // The argument is dereferenced here for the log message, so a null activity fails
        // immediately with NullPointerException rather than later inside a provider.
        LogManagerKt.logDebug(this, "ActivityModule " + baseActivity.getLocalClassName());
    }



    /**
     * Builds nothing beyond the constructor call. Dagger must resolve all sixteen parameters
     * first, including the scoped navigators from this module, so the presenter shares those
     * instances with anything else injected in the same scope.
     */
    @Provides @PerActivity
    MainActivityPresenter providesMainActivityPresenter(ApplicationPresenter applicationPresenter,
                                                        DataManager dataManager,
                                                        MedicationsNavigator medicationsNavigator,
                                                        OrdersManager ordersManager,
                                                        UserManager userManager,
                                                        MedicationsManager medicationsManager,
                                                        PharmacyNavigator pharmacyNavigator,
                                                        OrderNavigator orderNavigator,
                                                        PharmacyManager pharmacyManager,
                                                        SwitchDeliveryOrderNavigator switchDeliveryOrderNavigator,
                                                        UserNavigator userNavigator,
                                                        AuthManager authManager,
                                                        SurgeryNavigator surgeryNavigator,
                                                        AnalyticsManager analyticsManager,
                                                        BasketManager basketManager,
                                                        SurgeryManager surgeryManager) {
        // The presenter constructor takes dataManager before applicationPresenter, the reverse of
        // this method's parameter order. The remaining arguments follow the parameters in order,
        // so keep both lists aligned when adding a dependency.
        MainActivityPresenter presenter = new MainActivityPresenter(dataManager, applicationPresenter, medicationsNavigator,
                ordersManager, userManager, medicationsManager, pharmacyNavigator, orderNavigator, pharmacyManager,
                switchDeliveryOrderNavigator, userNavigator, authManager, surgeryNavigator, analyticsManager, basketManager, surgeryManager);

        return presenter;
    }

    @Provides @PerActivity
    MedicationsNavigator providesMedicationsNavigator(AnalyticsManager analyticsManager, DataManager dataManager, OrdersManager ordersManager) {
        // FirstMedicineNavigation is chosen when there are no orders and no medicine is being
        // added for an alarm, or whenever firstMedicineFlowAnotherMedicine is set. Example: empty
        // orders, addingMedicineForAlarm true and the other flag false give
        // MedicationsNavigatorImpl. Two orders with firstMedicineFlowAnotherMedicine true give
        // FirstMedicineNavigation. getOrders() must return a non-null list.
        if ((ordersManager.getOrders().isEmpty() && !baseActivity.getHealtheraApplication().addingMedicineForAlarm) ||
                baseActivity.getHealtheraApplication().firstMedicineFlowAnotherMedicine)
            return new FirstMedicineNavigation(baseActivity, analyticsManager, dataManager);

        // Reached only when firstMedicineFlowAnotherMedicine is false and either orders exist or a
        // medicine is being added for an alarm.
        return new MedicationsNavigatorImpl(baseActivity, analyticsManager, dataManager);
    }

    /**
     * Needs the SurgeryNavigator bound below, so Dagger builds that navigator first, and both end
     * up holding the same activity.
     */
    @Provides @PerActivity
    OrderNavigator providesOrderNavigator(ApplicationPresenter applicationPresenter,
                                          DataManager dataManager,
                                          SurgeryManager surgeryManager,
                                          SurgeryNavigator surgeryNavigator,
                                          UserManager userManager,
                                          PaymentClient paymentClient,
                                          AnalyticsManager analyticsManager,
                                          OrdersManager ordersManager) {
        return new OrderNavigatorImpl(baseActivity,applicationPresenter,dataManager,surgeryManager,
                surgeryNavigator,userManager, paymentClient, analyticsManager, ordersManager);
    }

    @Provides @PerActivity
    PharmacyNavigator providesPharmacyNavigator(DataManager dataManager, PharmacyManager pharmacyManager, ShopManager shopManager) {
        return new PharmacyNavigatorImpl(baseActivity, dataManager, pharmacyManager, shopManager);
    }

    /**
     * This method and the other no-argument navigators give Dagger nothing to resolve first; they
     * depend only on the stored activity.
     */
    @Provides @PerActivity
    UserNavigator providesUserNavigator() {
        return new UserNavigatorImpl(baseActivity);
    }

    @Provides @PerActivity
    AddressNavigator providesAddressNavigator() {
        return new AddressNavigatorImpl(baseActivity);
    }

    @Provides @PerActivity
    LocationNavigator providesLocationNavigator(UserManager userManager, DataManager dataManager, LocationManager locationManager, AnalyticsManager analyticsManager) {
        return new LocationNavigation(baseActivity,userManager, dataManager, locationManager, analyticsManager);
    }

    @Provides @PerActivity
    SurgeryNavigator providesSurgeryNavigator(ApplicationPresenter applicationPresenter, SurgeryManager surgeryManager) {
        return new SurgeryNavigatorImpl(baseActivity,applicationPresenter,surgeryManager);
    }

    @Provides @PerActivity
    ExemptionNavigator providesExemptionNavigator() {
        return new ExemptionNavigatorImpl(baseActivity);
    }

    @Provides @PerActivity
    SwitchDeliveryOrderNavigator providesSwitchDeliveryOrderNavigator() {
        return new SwitchDeliveryOrderNavigatorImpl(baseActivity);
    }
}
