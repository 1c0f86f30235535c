/*
 * Declares the fragment-level Dagger graph: it is built on top of ActivityComponent and
 * FragmentModule, and each method hands a fragment a ready-made presenter, navigator or manager.
 * Dagger generates the implementation at compile time. It fills each return type from
 * FragmentModule, from a provision method that ActivityComponent exposes, or from a class with an
 * @Inject constructor. A component instance must be created with an ActivityComponent before any
 * getter is called, and objects bound with @PerFragment are shared only within that one instance.
 */
package com.jalrerel.di;

import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.di.scopes.PerFragment;
import com.jalrerel.ui.screens.about.AboutPresenter;
import com.jalrerel.ui.screens.basket.BasketOrderFragmentPresenter;
import com.jalrerel.ui.screens.basket.BasketPresenter;
import com.jalrerel.ui.screens.exemptions.AddExemptionCertificatePresenter;
import com.jalrerel.ui.screens.exemptions.ChangeExemptionPresenter;
import com.jalrerel.ui.screens.exemptions.ExemptionsPresenter;
import com.jalrerel.ui.screens.home.HomePresenter;
import com.jalrerel.ui.screens.home.adherences.RemindersMedicinesPresenter;
import com.jalrerel.ui.screens.home.adherences.RemindersPresenter;
import com.jalrerel.ui.screens.home.clinic.ClinicDetailsPresenter;
import com.jalrerel.ui.screens.home.notifications.NotificationsActivityPresenter;
import com.jalrerel.ui.screens.home.services.ServicePharmaciesListPresenter;
import com.jalrerel.ui.screens.home.services.ServicePharmaciesMapPresenter;
import com.jalrerel.ui.screens.home.services.book.BookAppointmentFragmentPresenter;
import com.jalrerel.ui.screens.home.services.book.RescheduleAppointmentPresenter;
import com.jalrerel.ui.screens.home.services.master.BrowseAllServicesFragmentPresenter;
import com.jalrerel.ui.screens.home.services.master.MasterServiceDetailsPresenter;
import com.jalrerel.ui.screens.me.MePresenter;
import com.jalrerel.ui.screens.me.notification.NotificationSettingsPresenter;
import com.jalrerel.ui.screens.medicines.MedicationsNavigator;
import com.jalrerel.ui.screens.medicines.MedicinesHomePresenter;
import com.jalrerel.ui.screens.medicines.add.MedicinesEmptyView;
import com.jalrerel.ui.screens.medicines.add.MedicinesEmptyViewPresenter;
import com.jalrerel.ui.screens.medicines.add.SearchMedicineOnlyPresenter;
import com.jalrerel.ui.screens.medicines.confirm.MedicineConfirmationPresenter;
import com.jalrerel.ui.screens.medicines.details.MedicationDetailsPresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineReminderFrequencyPresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderDosePresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderFrequencyPresenter;
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderFrequencyView;
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderTimesPresenter;
import com.jalrerel.ui.screens.medicines.listing.MedicinesPresenter;
import com.jalrerel.ui.screens.medicines.match.MedicineMatchPresenter;
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesPresenter;
import com.jalrerel.ui.screens.medicines.order.OrderMedicinesPresenter;
import com.jalrerel.ui.screens.medicines.scan.MedicationScannerPresenter;
import com.jalrerel.ui.screens.medicines.schedule.FirstMedicineDatesPresenter;
import com.jalrerel.ui.screens.medicines.schedule.MedicationDatesPresenter;
import com.jalrerel.ui.screens.medicines.search.MedicineAddManuallyFragmentPresenter;
import com.jalrerel.ui.screens.medicines.search.MedicineFormStrengthPresenter;
import com.jalrerel.ui.screens.medicines.search.SearchMedicationPresenter;
import com.jalrerel.ui.screens.medicines.select.AddMedicineOptionsPresenter;
import com.jalrerel.ui.screens.medicines.select.SelectMedicationCyclePresenter;
import com.jalrerel.ui.screens.medicines.select.SelectMedicationTypePresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsPresenter;
import com.jalrerel.ui.screens.orderSchedules.OrderSchedulesPresenter;
import com.jalrerel.ui.screens.orderSchedules.PatientMedicinesPresenter;
import com.jalrerel.ui.screens.orderSchedules.PatientOrdersFragmentPresenter;
import com.jalrerel.ui.screens.orderSchedules.ScheduleFirstOrderPresenter;
import com.jalrerel.ui.screens.orders.OrderNavigator;
import com.jalrerel.ui.screens.orders.add.OrderSummaryPresenter;
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesFragmentPresenter;
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesMapFragmentPresenter;
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedPresenter;
import com.jalrerel.ui.screens.orders.existing.ExistingOrderPresenter;
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderLinkagePresenter;
import com.jalrerel.ui.screens.orders.listing.OrdersPresenter;
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator;
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOrderSummaryPresenter;
import com.jalrerel.ui.screens.pharmacy.PharmacyHomePresenter;
import com.jalrerel.ui.screens.pharmacy.details.PharmacyDetailsFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.messages.PharmacyChatMessagesPresenter;
import com.jalrerel.ui.screens.pharmacy.products.CategoriesSearchProductPresenter;
import com.jalrerel.ui.screens.pharmacy.products.OrderCategoriesPresenter;
import com.jalrerel.ui.screens.pharmacy.products.PharmacyProductsPresenter;
import com.jalrerel.ui.screens.pharmacy.products.ProductListFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.products.ProductSearchFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.products.ProductSearchOrderFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.promotion.PromotionProductListingFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.search.list.PharmaciesPresenter;
import com.jalrerel.ui.screens.pharmacy.search.map.PharmaciesMapPresenter;
import com.jalrerel.ui.screens.pharmacy.services.PharmacyServicesFragmentPresenter;
import com.jalrerel.ui.screens.pharmacy.services.details.AppointmentDetailsPresenter;
import com.jalrerel.ui.screens.pharmacy.services.details.EditAppointmentPresenter;
import com.jalrerel.ui.screens.pharmacy.services.details.ServiceDetailsPresenter;
import com.jalrerel.ui.screens.support.CustomerSupportPresenter;
import com.jalrerel.ui.screens.surgery.LinkagePresenter;
import com.jalrerel.ui.screens.surgery.search.list.SurgeriesPresenter;
import com.jalrerel.ui.screens.surgery.search.map.SurgeriesMapPresenter;

import dagger.Component;

@PerFragment
@Component(dependencies = {ActivityComponent.class}, modules = {FragmentModule.class})
public interface FragmentComponent {
    // Calling a getter more than once returns the same object only if its binding is annotated
    // @PerFragment; an unscoped binding produces a new instance, with fresh dependencies, on every
    // call.
    AnalyticsManager getAnalyticsManager();

    // The graph is checked when the project compiles: every constructor parameter of the returned
    // type must also be bindable, and so must theirs in turn, or generation fails with a
    // missing-binding error.
    HomePresenter getMarketplaceHomePresenter();

    PharmaciesPresenter getPharmaciesPresenter();

    PharmaciesMapPresenter getPharmaciesMapPresenter();

    // Dagger matches these methods by return type alone, so a method name need not mirror its
    // type; renaming one changes only the generated method that fragments call, not which binding
    // it uses.
    PharmacyDetailsFragmentPresenter getPlusDetailsPresenter();

    MePresenter getMePresenter();

    NotificationSettingsPresenter getNotificationPresenter();

    AboutPresenter getAboutPresenter();

    ExemptionsPresenter getExemptionsPresenter();

    AddExemptionCertificatePresenter getAddExemptionCertificatePresenter();

    ChangeExemptionPresenter getChangeExemptionCertificatePresenter();

    LinkagePresenter getLinkagePresenter();

    CustomerSupportPresenter getCustomerSupportPresenter();

    SurgeriesPresenter getSurgeriesPresenter();

    SurgeriesMapPresenter getSurgeriesMapPresenter();

    MedicinesHomePresenter getMedicinesHomePresenter();

    // Adding a getter whose return type has no binding anywhere in the graph makes Dagger fail the
    // build rather than return null at run time.
    AdManager getAdManager();

    PharmacyServicesFragmentPresenter getPlusServicesPresenter();

    ServiceDetailsPresenter getServiceDetailsPresenter();

    BookAppointmentFragmentPresenter getBookAppointmentFragmentPresenter();

    ServicePharmaciesListPresenter getServicePharmaciesListPresenter();

    ServicePharmaciesMapPresenter getServicePharmaciesMapPresenter();

    PharmacyChatMessagesPresenter getPharmacyChatMessagesPresenter();

    AppointmentDetailsPresenter getAppointmentDetailsPresenter();

    EditAppointmentPresenter getEditAppointmentPresenter();

    RescheduleAppointmentPresenter getRescheduleAppointmentPresenter();

    OrderCategoriesPresenter getOrderCategoriesPresenter();

    ProductListFragmentPresenter getProductListFragmentPresenter();

    PromotionProductListingFragmentPresenter getPromotionProductListingFragmentPresenter();

    PatientOrdersFragmentPresenter getPatientOrdersFragmentPresenter();

    ProductSearchFragmentPresenter getProductSearchFragmentPresenter();

    // Dependencies coming from ActivityComponent are fetched by calling its provision methods, so
    // how they are shared follows ActivityComponent's own scoping, not @PerFragment; a null
    // returned there for a type not marked @Nullable fails with a NullPointerException at that
    // call.
    RemindersPresenter getRemindersPresenter();

    RemindersMedicinesPresenter getRemindersMedicinesPresenter();

    BasketPresenter getBasketPresenter();

    CategoriesSearchProductPresenter getCategoriesSearchProductPresenter();

    BasketOrderFragmentPresenter getBasketOrderFragmentPresenter();

    ProductSearchOrderFragmentPresenter getProductSearchOrderFragmentPresenter();

    DeliveryOptionsPharmaciesFragmentPresenter getDeliveryOptionsPharmaciesFragmentPresenter();

    DeliveryOptionsPharmaciesMapFragmentPresenter getDeliveryOptionsPharmaciesMapFragmentPresenter();

    // Two getters with the same return type would resolve to the same binding and, when that
    // binding is scoped, to the same object.
    OrderSummaryPresenter getReviewOrderPresenter();

    FirstOrderLinkagePresenter getFirstOrderLinkagePresenter();

    BrowseAllServicesFragmentPresenter getServicesPresenter();

    OrdersPresenter getOrdersPresenter();

    ExistingOrderPresenter getExistingOrderPresenter();

    PharmacyProductsPresenter getPharmacyProductsPresenter();

    PharmacyHomePresenter getPharmacyHomePresenter();

    MedicinesPresenter getMedicinesPresenter();

    // Navigators are requested the same way as presenters; if a navigator's binding is scoped,
    // every presenter in this component that injects it sees the same instance.
    MedicationsNavigator getMedicationsNavigator();

    MedicationScannerPresenter getMedicationScannerPresenter();

    MedicationDatesPresenter getScheduleMedicationPresenter();

    OrderMedicinesPresenter getOrderMedicinesPresenter();

    MedicineConfirmationPresenter getMedicineConfirmationPresenter();

    MedicineReminderDosePresenter getMedicineScheduleDosePresenter();

    AddMedicineReminderFrequencyPresenter getAddMedicineReminderFrequencyPresenter();

    // Dagger keys include type arguments, so this needs a binding for exactly
    // MedicineReminderFrequencyPresenter<MedicineReminderFrequencyView>; a raw type or another
    // type argument does not satisfy it.
    MedicineReminderFrequencyPresenter<MedicineReminderFrequencyView> getMedicineScheduleOptionsPresenter();

    MedicineReminderTimesPresenter getMedicineReminderTimesPresenter();

    SearchMedicationPresenter getSearchMedicationPresenter();

    MedicineAddManuallyFragmentPresenter getMedicineAddManuallyPresenter();

    MedicineMatchPresenter getMedicineMatchPresenter();

    SelectMedicationTypePresenter getSelectMedicationTypePresenter();

    SelectMedicationCyclePresenter getSelectMedicationCyclePresenter();

    MedicineFormStrengthPresenter getMedicineFormStrengthPresenter();

    // The same exact-type rule applies here: the binding must produce MedicinesEmptyViewPresenter
    // parameterized with MedicinesEmptyView.
    MedicinesEmptyViewPresenter<MedicinesEmptyView> geMedicineEmptyViewPresenter();

    NotificationsActivityPresenter getNotificationsActivityPresenter();

    ClinicDetailsPresenter getClinicDetailsPresenter();

    MasterServiceDetailsPresenter getMasterServiceDetailsPresenter();

    MedicationDetailsPresenter getMedicationsDetailsPresenter();

    // Two fragments that each build their own FragmentComponent get separate instances of a
    // @PerFragment OrderNavigator, while one fragment calling this getter twice gets a single
    // instance.
    OrderNavigator getOrderNavigator();

    OrderPlacedPresenter getOrderPlacedPresenter();

    PatientMedicinesPresenter getPatientMedicinesPresenter();

    SearchMedicineOnlyPresenter getScanErrorSearchFragment();

    ScheduleFirstOrderPresenter getScheduleFirstOrderPresenter();

    OrderSchedulesPresenter getOrderSchedulesPresenter();

    OrderScheduleDetailsPresenter getOrderScheduleDetailsPresenter();

    // ActivityComponent cannot request anything bound here, because a dependency component does
    // not see this graph; sharing runs only from the activity level downward.
    SwitchDeliveryOrderNavigator getSwitchDeliveryOrderNavigator();

    UpdateDeliveryOrderSummaryPresenter getUpdateDeliveryOrderSummaryPresenter();

    FirstMedicineDatesPresenter getFirstMedicineDatesPresenter();

    // Adding a screen means adding one getter here and making its presenter type injectable. The
    // fragment then calls that getter on its own component instead of constructing the presenter,
    // so the presenter's dependencies come from the graph.
    FirstOrderMedicinesPresenter getFirstOrderMedicinesPresenter();

    // The generated builder needs an ActivityComponent set before build(), or it throws
    // IllegalStateException; FragmentModule may be omitted because it has a public no-argument
    // constructor.
    AddMedicineOptionsPresenter getAddMedicineOptionsPresenter();

}
