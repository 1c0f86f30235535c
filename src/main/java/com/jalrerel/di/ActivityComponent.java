/*
 * Declares the Dagger component that supplies each activity's managers, navigators, presenters and
 * clients. Dagger implements every abstract method by finding the binding for its return type
 * (plus its qualifier, if any) in ActivityModule, in an @Inject constructor, or among the types
 * ApplicationComponent exposes. Building this component needs an ApplicationComponent instance, so
 * that component has to exist first and should outlive it. A @PerActivity binding is made once per
 * ActivityComponent instance and shared by every getter and injection that draws on it. An
 * unscoped binding yields a new object on each call.
 */
package com.jalrerel.di;

import com.jalrerel.ApplicationPresenter;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.LocationManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.ApiManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.di.qualifiers.ApiGateway;
import com.jalrerel.di.scopes.PerActivity;
import com.jalrerel.notifications.LocalAlarmManager;
import com.jalrerel.ui.screens.AppUpdateAvailablePresenter;
import com.jalrerel.ui.screens.LocationNavigator;
import com.jalrerel.ui.screens.MainActivityPresenter;
import com.jalrerel.ui.screens.SplashPresenter;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.address.AddressSelectionPresenter;
import com.jalrerel.ui.screens.address.AddressesPresenter;
import com.jalrerel.ui.screens.address.DeliveryAddressesPresenter;
import com.jalrerel.ui.screens.address.add.AddressActivityPresenter;
import com.jalrerel.ui.screens.address.add.home.HomeAddressPresenter;
import com.jalrerel.ui.screens.address.search.SearchAddressActivityPresenter;
import com.jalrerel.ui.screens.address.search.delivery.SearchDeliveryAddressActivityPresenter;
import com.jalrerel.ui.screens.address.search.home.SearchHomeAddressActivityPresenter;
import com.jalrerel.ui.screens.address.search.postcode.SearchPostcodeActivityPresenter;
import com.jalrerel.ui.screens.auth.AuthManager;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.auth.WelcomePresenter;
import com.jalrerel.ui.screens.auth.login.LoginPresenter;
import com.jalrerel.ui.screens.auth.login.ResetPasswordPresenter;
import com.jalrerel.ui.screens.auth.nhs.NHSUserConfirmationActivityPresenter;
import com.jalrerel.ui.screens.auth.register.RegisterUserPresenter;
import com.jalrerel.ui.screens.basket.BasketManager;
import com.jalrerel.ui.screens.carer.AddDependentPresenter;
import com.jalrerel.ui.screens.carer.DependentConfirmationPresenter;
import com.jalrerel.ui.screens.carer.DependentProfilePresenter;
import com.jalrerel.ui.screens.carer.EditDependentPresenter;
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator;
import com.jalrerel.ui.screens.exemptions.ExemptionsPresenter;
import com.jalrerel.ui.screens.home.AppointmentsActivityPresenter;
import com.jalrerel.ui.screens.home.adherences.MissedReasonPresenter;
import com.jalrerel.ui.screens.home.services.ServicePharmaciesPresenter;
import com.jalrerel.ui.screens.home.services.book.PatientsListPresenter;
import com.jalrerel.ui.screens.info.InformationActivityPresenter;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.medicines.add.AddMedicinePresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineRemindersPresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.AlarmSummaryPresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineRemindersPresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleConfirmationPresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDatePresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsDatePresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleSetUpExistingOrderPresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleSetUpPresenter;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.orders.add.GPUnsupportedPresenter;
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter;
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesPresenter;
import com.jalrerel.ui.screens.orders.add.passive.PassivePharmacyOrderPresenter;
import com.jalrerel.ui.screens.orders.add.passive.PassivePharmacySurgeryOrderPresenter;
import com.jalrerel.ui.screens.orders.checklist.OrderCheckListActivityPresenter;
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivityPresenter;
import com.jalrerel.ui.screens.orders.feedback.FeedbackActivityPresenter;
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderAddressPresenter;
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSearchAddressPresenter;
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivityPresenter;
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeryPresenter;
import com.jalrerel.ui.screens.orders.firstorder.MyDetailsActivityPresenter;
import com.jalrerel.ui.screens.orders.otc.ProductsDeliveryTimeSlotActivityPresenter;
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivityPresenter;
import com.jalrerel.ui.screens.orders.paiddelivery.SelectDeliveryTimeSlotActivityPresenter;
import com.jalrerel.ui.screens.orders.paiddelivery.SupportPharmacyDonationActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.AddAndSelectPaymentActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.AddPaymentActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.AddPaymentOrderActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.ChangePaymentMethodActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.OrderExemptionPresenter;
import com.jalrerel.ui.screens.orders.payment.PaymentMethodsActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.PaymentOptionPresenter;
import com.jalrerel.ui.screens.orders.payment.SelectPaymentMethodActivityPresenter;
import com.jalrerel.ui.screens.orders.payment.UpdatePaymentMethodActivityPresenter;
import com.jalrerel.ui.screens.orders.todelivery.CollectionToDeliveryAddressesPresenter;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;
import com.jalrerel.ui.screens.orders.todelivery.SwitchToDeliveryActivityPresenter;
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOptionsPresenter;
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryTimeSlotActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator;
import com.jalrerel.ui.screens.pharmacy.details.PharmacyDetailsActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.nomination.PharmacyConsentPresenter;
import com.jalrerel.ui.screens.pharmacy.postal.OnlinePharmacyActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.products.ProductDetailsActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.products.ShopManager;
import com.jalrerel.ui.screens.pharmacy.products.pmed.PmedQuestionnairePresenter;
import com.jalrerel.ui.screens.pharmacy.search.MapPostcodeLocationActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.search.ShareLocationActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.search.match.MatchPharmaciesActivityPresenter;
import com.jalrerel.ui.screens.pharmacy.selection.ClassicModePharmacySelectionPresenter;
import com.jalrerel.ui.screens.pharmacy.selection.PharmacySelectionPresenter;
import com.jalrerel.ui.screens.profile.ProfilePresenter;
import com.jalrerel.ui.screens.register.UnauthorisedPharmacyWelcomeActivityPresenter;
import com.jalrerel.ui.screens.register.attribution.UserAttributionPresenter;
import com.jalrerel.ui.screens.register.onboard.NotificationPermissionsPresenter;
import com.jalrerel.ui.screens.register.onboard.PharmacyChainInvitePresenter;
import com.jalrerel.ui.screens.register.onboard.PharmacyInvitationPresenter;
import com.jalrerel.ui.screens.register.onboard.PharmacySelectionOptionActivityPresenter;
import com.jalrerel.ui.screens.register.onboard.PharmacySelectionWhiteLabelPresenter;
import com.jalrerel.ui.screens.register.verify.VerifyEmailPresenter;
import com.jalrerel.ui.screens.support.DeleteAccountFeedbackPresenter;
import com.jalrerel.ui.screens.surgery.SurgeryDetailsPresenter;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;
import com.jalrerel.ui.screens.surgery.SurgeryPresenter;
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivityPresenter;

import dagger.Component;

@PerActivity
@Component(modules = ActivityModule.class, dependencies = ApplicationComponent.class )
public interface ActivityComponent {
    // auth
    UserManager getUserManager();
    AuthManager getAuthManager();
    /**
     * Presenter getters follow the same scope rule. With an unscoped binding, two calls return two
     * presenters whose state is not shared. A screen that needs to keep one presenter should
     * therefore call once and store the result.
     */
    RegisterUserPresenter getRegisterUserPresenter();
    LoginPresenter getLoginPresenter();
    ResetPasswordPresenter getResetPasswordPresenter();
    VerifyEmailPresenter getVerifyEmailPresenter();
    UnauthorisedPharmacyWelcomeActivityPresenter getUnauthorisedPharmacyWelcomeActivityPresenter();
    WelcomePresenter getWelcomePresenter();
    NHSUserConfirmationActivityPresenter getNHSUserConfirmationActivityPresenter();
    /**
     * Navigators are requested through the component like any other binding, so a screen can
     * obtain one without going through a presenter.
     */
    UserNavigator getUserNavigator();
    /**
     * Dagger must be able to build every dependency of SplashPresenter from this graph. A missing
     * binding anywhere in its constructor chain fails the build rather than this call.
     */
    SplashPresenter getSplashPresenter();
    MainActivityPresenter getMainActivityPresenter();
    AppUpdateAvailablePresenter getAppUpdateAvailablePresenter();

    //Profile
    ProfilePresenter getProfilePresenter();

    // support
    FeedbackActivityPresenter getFeedbackActivityPresenter();

    // surgery
    SurgeryManager getSurgeryManager();
    /**
     * SurgeryPresenter, SurgeriesActivityPresenter and SurgeryNavigator all resolve independently.
     * Changing the scope of SurgeryManager changes whether they share one manager.
     */
    SurgeryPresenter getSurgeryPresenter();
    SurgeriesActivityPresenter getSurgeriesActivityPresenter();
    SurgeryNavigator getSurgeryNavigator();

    // pharmacy
    PharmacyManager getPharmacyManager();
    /**
     * Lookup is by return type, not by method name. Renaming any getter here only affects its
     * callers, while changing a return type changes which binding is used.
     */
    ShareLocationActivityPresenter getShareLocationActivityPresenter();
    MapPostcodeLocationActivityPresenter getMapPostcodeLocationActivityPresenter();
    MatchPharmaciesActivityPresenter getMatchPharmaciesActivityPresenter();
    /**
     * The method name mentions an activity presenter, but the return type
     * PmedQuestionnairePresenter is what Dagger resolves. Callers receive that type whatever the
     * name says.
     */
    PmedQuestionnairePresenter getPmedQuestionnaireActivityPresenter();
    PharmacyChainInvitePresenter getPharmacyChainInvitePresenter();
    PharmacyInvitationPresenter getPharmacyInvitationPresenter();

    //Shop
    ShopManager getProductsManager();
    ProductDetailsActivityPresenter getProductDetailsActivityPresenter();
    /**
     * The name getPostalPartnerActivityPresenter leads to OnlinePharmacyActivityPresenter. Search
     * by return type when tracing where that presenter is obtained.
     */
    OnlinePharmacyActivityPresenter getPostalPartnerActivityPresenter();

    // pharmacy selection & nomination
    PharmacySelectionPresenter getPharmacySelectionPresenter();
    /**
     * Three selection presenters are exposed side by side, and each has its own binding. Which one
     * a screen uses depends on which getter it calls, not on any switch inside this component.
     */
    PharmacySelectionWhiteLabelPresenter getPharmacySelectionWhiteLabelPresenter();
    ClassicModePharmacySelectionPresenter getClassicModePharmacySelectionPresenter();
    SurgeryDetailsPresenter getSurgeryDetailsPresenter();
    PharmacyConsentPresenter getPharmacyConsentPresenter();
    PharmacyNavigator getPharmacyNavigator();

    //Onboard
    PharmacySelectionOptionActivityPresenter getPharmacySelectionOptionActivityPresenter();
    /**
     * Onboarding presenters need every constructor dependency bound here or exposed by
     * ApplicationComponent, like all other getters.
     */
    NotificationPermissionsPresenter getNotificationPermissionsPresenter();
    UserAttributionPresenter getUserAttributionPresenter();

    /**
     * These two passive order presenters and the pharmacies presenter sit outside any heading, yet
     * they are ordinary provision methods with no difference in scope handling.
     */
    PassivePharmacyOrderPresenter getPassivePharmacyOrderPresenter();
    PassivePharmacySurgeryOrderPresenter getPassivePharmacySurgeryOrderPresenter();
    PharmaciesActivityPresenter getPharmaciesActivityPresenter();

    // address manager, presenters, navigation
    AddressManager getAddressManager();
    /**
     * getAddAddressActivityPresenter returns AddressActivityPresenter. Callers must use this exact
     * name, because no other getter in the component returns that type.
     */
    @PerActivity
    AddressActivityPresenter getAddAddressActivityPresenter();
    /**
     * Each address search presenter is a distinct type with its own binding, so adding a new
     * search screen means adding a getter here and making its type constructible.
     */
    SearchAddressActivityPresenter getSearchAddressActivityPresenter();
    SearchPostcodeActivityPresenter getSearchPostcodeActivityPresenter();
    AddressesPresenter getAddressesPresenter();
    DeliveryAddressesPresenter getDeliveryAddressesPresenter();
    CollectionToDeliveryAddressesPresenter getCollectionToDeliveryAddressesPresenter();
    SearchDeliveryAddressActivityPresenter getSearchDeliveryAddressActivityPresenter();
    AddressNavigator getAddressNavigator();
    SearchHomeAddressActivityPresenter getSearchHomeAddressActivityPresenter();
    /**
     * Returns HomeAddressPresenter under the name getAddHomeAddressPresenter. The binding follows
     * the type.
     */
    HomeAddressPresenter getAddHomeAddressPresenter();
    AddressSelectionPresenter getAddressSelectionPresenter();

    //Appointments
    AppointmentsActivityPresenter getAppointmentsActivityPresenter();

    // message in pharmacy
    ChatActivityPresenter getChatActivityPresenter();

    // orders, scheduled orders
    LocalAlarmManager getLocalAlarmManager();
    OrderDetailsActivityPresenter getOrderDetailsActivityPresenter();
    OrderScheduleSetUpPresenter getOrderScheduleSetUpPresenter();
    /**
     * The word order of the name differs from OrderScheduleSetUpExistingOrderPresenter, the type
     * it returns. Dagger ignores names, so callers rely only on this spelling.
     */
    OrderScheduleSetUpExistingOrderPresenter getExistingOrderScheduleSetUpPresenter();
    OrderScheduleDetailsDatePresenter getOrderScheduleDetailsDatePresenter();
    OrderNavigator getOrderNavigator();
    OrderCheckListActivityPresenter getOrderCheckListActivityPresenter();
    OrderScheduleConfirmationPresenter getOrderScheduleConfirmationPresenter();
    OrderScheduleDatePresenter getOrderScheduleDatePresenter();

    // exemptions
    ExemptionsPresenter getExemptionsPresenter();
    /**
     * The exemption navigator resolves separately from ExemptionsPresenter. Sharing state between
     * them requires a shared scoped dependency, not anything declared here.
     */
    ExemptionNavigator getExemptionNavigator();

    // payments, paid delivery
    PaymentMethodsActivityPresenter getPaymentMethodsActivityPresenter();
    DeliveryTimeSlotActivityPresenter getDeliveryTimeSlotActivityPresenter();
    SelectDeliveryTimeSlotActivityPresenter getSelectDeliveryTimeSlotActivityPresenter();
    SupportPharmacyDonationActivityPresenter getSupportPharmacyDonationActivityPresenter();
    PaymentOptionPresenter getPaymentOptionPresenter();
    AddPaymentActivityPresenter getAddPaymentActivityPresenter();
    /**
     * Despite the Fragment wording, this getter returns SelectPaymentMethodActivityPresenter.
     */
    SelectPaymentMethodActivityPresenter getSelectPaymentMethodFragmentPresenter();
    UpdatePaymentMethodActivityPresenter getUpdatePaymentMethodPresenter();
    ChangePaymentMethodActivityPresenter getChangePaymentMethodPresenter();
    /**
     * Named getExemptionsFragmentPresenter, but it returns OrderExemptionPresenter from the
     * payment package, not ExemptionsPresenter.
     */
    OrderExemptionPresenter getExemptionsFragmentPresenter();
    AddPaymentOrderActivityPresenter getAddPaymentOrderActivityPresenter();
    SwitchToDeliveryActivityPresenter getSwitchToDeliveryActivityPresenter();
    AddAndSelectPaymentActivityPresenter getAddAndSelectPaymentActivityPresenter();
    /**
     * SwitchDeliveryOrderNavigator is exposed next to the switch-to-delivery presenters. Scope
     * decides whether they receive the same navigator.
     */
    SwitchDeliveryOrderNavigator getSwitchDeliveryOrderNavigator();
    UpdateDeliveryTimeSlotActivityPresenter getUpdateDeliveryTimeSlotActivityPresenter();
    UpdateDeliveryOptionsPresenter getUpdateDeliveryOptionsPresenter();
    ProductsDeliveryTimeSlotActivityPresenter getProductsDeliveryTimeSlotActivityPresenter();

    // first order
    FirstOrderSearchAddressPresenter getFirstOrderSearchAddressPresenter();
    /**
     * First order presenters follow the same rules: one binding per return type, and each
     * dependency must be satisfiable in this graph.
     */
    FirstOrderAddressPresenter getFirstOrderAddressPresenter();
    FirstOrderSurgeryPresenter getFirstOrderSurgeryPresenter();
    FirstOrderSurgeriesActivityPresenter getFirstOrderSurgeriesActivityPresenter();
    MyDetailsActivityPresenter getMyDetailsActivityPresenter();

    // orders
    OrdersManager ordersManager();
    /**
     * Returns DeliveryOptionsPresenter under a marketplace-specific name.
     */
    DeliveryOptionsPresenter getMarketPlaceDeliveryOptionsPresenter();
    DeliveryOptionsPharmaciesPresenter getDeliveryOptionsPharmaciesPresenter();

    // dependents
    AddDependentPresenter getAddDependentPresenter();
    /**
     * Add, edit, profile and confirmation presenters for dependents are separate bindings. Any
     * data they pass between them has to travel through a shared dependency or the screens
     * themselves.
     */
    EditDependentPresenter getEditDependentPresenter();
    DependentProfilePresenter getDependentProfilePresenter();
    DependentConfirmationPresenter getDependentConfirmationPresenter();

    // medication
    MedicationsManager getMedicationManager();
    AddMedicinePresenter getAddMedicinePresenter();
    MedicationsNavigator getMedicationsNavigator();
    AddMedicineRemindersPresenter getAddMedicineRemindersPresenter();
    MedicineRemindersPresenter getMedicineRemindersPresenter();
    /**
     * Named for missed adherence, but it returns MissedReasonPresenter.
     */
    MissedReasonPresenter getMissedAdherencePresenter();
    /**
     * PharmacyDetailsActivityPresenter and DeleteAccountFeedbackPresenter are listed under
     * medication, but headings are only grouping and carry no meaning for Dagger.
     */
    PharmacyDetailsActivityPresenter getPharmacyDetailsActivityPresenter();
    /**
     * getAlarmDetailsPresenter returns AlarmSummaryPresenter.
     */
    AlarmSummaryPresenter getAlarmDetailsPresenter();
    DeleteAccountFeedbackPresenter getDeleteAccountFeedbackPresenter();

    // info
    InformationActivityPresenter getInformationActivityPresenter();
    /**
     * Dagger must be able to build GPUnsupportedPresenter entirely from this graph, as with every
     * other getter.
     */
    GPUnsupportedPresenter getGPUnsupportedPresenter();

    // services
    ServicePharmaciesPresenter getServicePharmaciesPresenter();
    /**
     * PatientsListPresenter comes from the services booking package and resolves like every other
     * presenter here.
     */
    PatientsListPresenter getPatientsListPresenter();

    AdManager getAdManager();

    // managers
    DataManager getDataManager();
    ApiManager getApiManager();

    @ApiGateway
    ApiManager getBasketApiManager();

    ApplicationPresenter getApplicationPresenter();
    BasketManager getBasketManager();
    /**
     * PreferencesManager, AnalyticsManager and LocationManager come from this one graph, so every
     * screen sharing this component sees the same instances when their bindings are scoped.
     */
    PreferencesManager getPreferencesManager();
    AnalyticsManager getAnalyticsManager();
    LocationManager getLocationManager();
    /**
     * LocationNavigator is exposed directly so screens can get it without going through
     * LocationManager.
     */
    LocationNavigator getLocationNavigator();

    PaymentClient getPaymentClient();

}
