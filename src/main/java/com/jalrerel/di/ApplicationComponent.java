/*
 * Declares the application-wide dependency graph built from ApplicationModule. Its getter methods
 * hand out bindings such as the data, API, payment and screen managers. Its inject methods fill
 * the annotated fields of framework-created objects such as the application, the messaging
 * services and the alarm receiver. Under the @Singleton scope, any binding marked @Singleton in
 * the module is created once per component instance and shared across every getter and injection.
 */
package com.jalrerel.di;

import com.jalrerel.AlarmReceiver;
import com.jalrerel.ApplicationPresenter;
import com.jalrerel.FirebasePushMessagesService;
import com.jalrerel.FirebaseTokenService;
import com.jalrerel.NotificationIntentService;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.base.ui.BaseApplication;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.di.qualifiers.ApiGateway;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.profile.account.ChangeEmailDialogPresenter;
import com.jalrerel.ui.screens.surgery.SurgeryManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    ApplicationPresenter getApplicationPresenter();

    LocalAlarmManager getLocalAlarmManager();

    AdManager getAdManager();

    PreferencesManager getPreferencesManager();

    LocationManager getLocationManager();

    MedicationsManager getMedicationManager();

    DataManager getDataManager();

    ApiManager getApiManager();

    // The @ApiGateway qualifier selects a separate ApiManager binding from the unqualified one
    // returned by getApiManager, so the two may be different instances.
    @ApiGateway
    ApiManager getBasketApiManager();

    AnalyticsManager getAnalyticsManager();

    PaymentClient getPaymentClient();

    AddressManager getAddressManager();

    OrdersManager getOrdersManager();

    UserManager getUserManager();

    AuthManager getAuthManager();

    // Getters are matched by return type and qualifier, not by method name, so this returns the
    // ShopManager binding.
    ShopManager getProductsManager();

    BasketManager getBasketManager();

    PharmacyManager getPharmacyManager();

    SurgeryManager getSurgeryManager();

    // Members injection: the caller creates the object and passes it here, and the component sets
    // its injectable fields and methods without creating a new instance of that type.
    void inject(BaseApplication baseApplication);

    void inject(FirebasePushMessagesService firebasePushMessagesService);

    void inject(FirebaseTokenService firebaseTokenService);

    ChangeEmailDialogPresenter getChangeEmailDialogPresenter();

    void inject(NotificationIntentService notificationIntentService);

    void inject(AlarmReceiver alarmReceiver);
}
