/*
 * Builds a fragment-level component that hands out screen presenters, navigators and a few
 * managers by pulling every dependency from a parent ActivityComponent. A caller gets a Builder
 * from builder(), must supply the ActivityComponent, and then calls build(); the FragmentModule
 * setter is accepted but ignored. The resulting FragmentComponentImpl holds only the activity
 * component. Each getter either forwards one of the parent's objects or constructs a new presenter
 * whose constructor arguments are fetched from the parent in order. Every fetched value passes a
 * non-null check first, so a null from the parent surfaces as an exception at the getter rather
 * than inside a presenter.
 */
package com.jalrerel.di;

import com.jalrerel.data.ads.AdManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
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

import dagger.internal.Preconditions;

/**
 * Holds no state of its own; the private constructor blocks instantiation, so the static builder()
 * is the only way in.
 */
public final class DaggerFragmentComponent {
  private DaggerFragmentComponent() {
  }

  /**
   * Returns a new Builder on each call, so settings never leak between components made from
   * separate builders; the new builder starts with no activity component.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until activityComponent(...) is called, and build() refuses to proceed while it
     * is null; a later call to the setter replaces the earlier value.
     */
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is still rejected here with a NullPointerException even though the argument is then
      // discarded, so passing null fails even though a real module would be ignored.
      Preconditions.checkNotNull(fragmentModule);
      // Nothing is stored, so build() behaves the same whether or not this setter was called;
      // returning this only keeps call chains working.
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Rejects null at once with a NullPointerException, so a missing parent is reported where it
      // is supplied; returning this lets the setter be chained before build().
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public FragmentComponent build() {
      // Throws IllegalStateException naming ActivityComponent when the setter was never called;
      // this is the only requirement, and without it every getter below would dereference a null
      // field.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      // Each build() call creates a separate component, but components built from the same builder
      // share the same ActivityComponent and so read the same parent.
      return new FragmentComponentImpl(activityComponent);
    }
  }

  /**
   * Implements the FragmentComponent accessors by delegating to the activity component and keeps
   * no caches: what it constructs with new is fresh on every call, while forwarded objects are
   * whatever the parent returns.
   */
  private static final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    /**
     * The single source of dependencies; assigned once in the constructor and never reassigned, so
     * every getter reads from the same parent for the component's whole lifetime.
     */
    private final ActivityComponent activityComponent;

    private FragmentComponentImpl(ActivityComponent activityComponentParam) {
      // Stores the parent without a check of its own; within this class the constructor is reached
      // only from Builder.build(), which has already rejected a missing parent.
      this.activityComponent = activityComponentParam;
    }

    @Override
    public SearchMedicationPresenter getSearchMedicationPresenter() {
      // Builds a fresh presenter on every call from five parent objects. Java evaluates the
      // arguments left to right, so if getMedicationManager() returns null the exception is thrown
      // after the data, analytics and navigator getters have run, getUserManager() is never called
      // and no presenter is created.
      return new SearchMedicationPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public MedicineFormStrengthPresenter getMedicineFormStrengthPresenter() {
      // Receives the same five dependencies in the same order as the search-medication presenter
      // above, so a change to that shared constructor shape has to be mirrored in both getters.
      return new MedicineFormStrengthPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public MedicinesEmptyViewPresenter<MedicinesEmptyView> geMedicineEmptyViewPresenter() {
      // The type argument is fixed to MedicinesEmptyView, so callers get a presenter typed for
      // that view. Nine dependencies are fetched, the auth manager and user navigator ahead of the
      // user, surgery and medication managers, and the order navigator last.
      return new MedicinesEmptyViewPresenter<MedicinesEmptyView>(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()));
    }

    @Override
    public SelectMedicationTypePresenter getSelectMedicationTypePresenter() {
      // Needs only the data manager and the medications navigator; a null from either one stops
      // construction before the presenter exists.
      return new SelectMedicationTypePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()));
    }

    @Override
    public MedicineConfirmationPresenter getMedicineConfirmationPresenter() {
      // Seven arguments, among them four navigators (medications, order, address, surgery). The
      // constructor is positional, so the order here must match its parameter list exactly.
      return new MedicineConfirmationPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()));
    }

    @Override
    public OrdersPresenter getOrdersPresenter() {
      // Eight dependencies, including the main activity presenter and the orders manager, which
      // the parent exposes as ordersManager() without a get prefix.
      return new OrdersPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public MePresenter getMePresenter() {
      // Fourteen dependencies, the widest mix here, covering the payment client, basket manager
      // and exemption navigator. A null payment client, the eleventh argument, throws only after
      // ten parent getters have run, and the remaining three are never called.
      return new MePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getExemptionNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()));
    }

    @Override
    public ExemptionsPresenter getExemptionsPresenter() {
      // Unlike its neighbours this does not construct anything: it returns the parent's own
      // exemptions presenter, so whether repeated calls share one instance is decided by the
      // activity component, not here.
      return Preconditions.checkNotNullFromComponent(activityComponent.getExemptionsPresenter());
    }

    @Override
    public OrderSummaryPresenter getReviewOrderPresenter() {
      // Although the getter is named for a review-order presenter, it builds an
      // OrderSummaryPresenter from eleven dependencies, with the payment client ninth and the
      // basket manager last.
      return new OrderSummaryPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()));
    }

    @Override
    public AboutPresenter getAboutPresenter() {
      // Four dependencies, with the pharmacy manager placed second, ahead of the analytics
      // manager, which differs from most getters here; the order follows this constructor's
      // parameter list.
      return new AboutPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public PharmacyChatMessagesPresenter getPharmacyChatMessagesPresenter() {
      // The only getter here that passes the preferences manager, which sits between the data
      // manager and the pharmacy manager.
      return new PharmacyChatMessagesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPreferencesManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public HomePresenter getMarketplaceHomePresenter() {
      // Builds a HomePresenter from fourteen dependencies, including the location navigator and
      // both the medication manager and the medications navigator; the user manager comes second,
      // right after the data manager.
      return new HomePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getLocationNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()));
    }

    @Override
    public PharmaciesPresenter getPharmaciesPresenter() {
      // Starts from the address manager and takes no data manager; the five arguments match the
      // delivery-options list presenter below, in the same order.
      return new PharmaciesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public DeliveryOptionsPharmaciesFragmentPresenter getDeliveryOptionsPharmaciesFragmentPresenter(
        ) {
      // Same five dependencies in the same order as the pharmacies list presenter, so the two
      // screens are wired identically from the parent.
      return new DeliveryOptionsPharmaciesFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public MedicinesHomePresenter getMedicinesHomePresenter() {
      // Seven dependencies with no data manager; the analytics manager comes first and the main
      // activity presenter last.
      return new MedicinesHomePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()));
    }

    @Override
    public MedicinesPresenter getMedicinesPresenter() {
      // Sixteen dependencies, the application presenter third and the main activity presenter
      // fourteenth. A null auth manager, the fifteenth argument, aborts after fourteen parent
      // getters have run, so getUserNavigator() is never called.
      return new MedicinesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApplicationPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public PharmaciesMapPresenter getPharmaciesMapPresenter() {
      // Location manager first, then address, pharmacy and user managers; the same four feed the
      // delivery-options map presenter below.
      return new PharmaciesMapPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public DeliveryOptionsPharmaciesMapFragmentPresenter getDeliveryOptionsPharmaciesMapFragmentPresenter(
        ) {
      // Mirrors the pharmacies map presenter's four dependencies and their order exactly.
      return new DeliveryOptionsPharmaciesMapFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public PharmacyHomePresenter getPharmacyHomePresenter() {
      // Five dependencies ending with the pharmacy navigator, which this screen receives alongside
      // the pharmacy and user managers.
      return new PharmacyHomePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()));
    }

    @Override
    public PharmacyServicesFragmentPresenter getPlusServicesPresenter() {
      // Builds a PharmacyServicesFragmentPresenter from four dependencies; unlike the other
      // service screens it receives no user manager.
      return new PharmacyServicesFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()));
    }

    @Override
    public BrowseAllServicesFragmentPresenter getServicesPresenter() {
      // Builds a BrowseAllServicesFragmentPresenter from eight dependencies: four managers first,
      // then the user, pharmacy, address and location navigators in that order.
      return new BrowseAllServicesFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getLocationNavigator()));
    }

    @Override
    public PharmacyProductsPresenter getPharmacyProductsPresenter() {
      // Five dependencies; the products manager comes last, after the pharmacy navigator.
      return new PharmacyProductsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()));
    }

    @Override
    public PharmacyDetailsFragmentPresenter getPlusDetailsPresenter() {
      // Builds a PharmacyDetailsFragmentPresenter whose address manager comes second and pharmacy
      // manager last, after the analytics manager and pharmacy navigator.
      return new PharmacyDetailsFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()));
    }

    @Override
    public ServiceDetailsPresenter getServiceDetailsPresenter() {
      // Five dependencies, the analytics manager second and the user manager last.
      return new ServiceDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public AppointmentDetailsPresenter getAppointmentDetailsPresenter() {
      // Four dependencies and, unlike the edit-appointment presenter below, no analytics manager.
      return new AppointmentDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public EditAppointmentPresenter getEditAppointmentPresenter() {
      // Same dependencies as the appointment-details presenter with the analytics manager inserted
      // third, so the two constructors differ only by that argument.
      return new EditAppointmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public SearchMedicineOnlyPresenter getScanErrorSearchFragment() {
      // Despite the getter's name this returns a SearchMedicineOnlyPresenter, not a fragment,
      // built from the same five dependencies and order as the search-medication presenter.
      return new SearchMedicineOnlyPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public NotificationSettingsPresenter getNotificationPresenter() {
      // Builds a NotificationSettingsPresenter; this is the only getter here that passes the local
      // alarm manager, second in the list.
      return new NotificationSettingsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getLocalAlarmManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public MedicationDatesPresenter getScheduleMedicationPresenter() {
      // Builds a MedicationDatesPresenter from four dependencies; the first-medicine dates
      // presenter below receives the same four in the same order.
      return new MedicationDatesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()));
    }

    @Override
    public FirstMedicineDatesPresenter getFirstMedicineDatesPresenter() {
      // Wired identically to the medication-dates presenter above, with data, analytics,
      // medications navigator and medication manager.
      return new FirstMedicineDatesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()));
    }

    @Override
    public MedicationsNavigator getMedicationsNavigator() {
      // Forwards the parent's navigator after a null check on every call; the same object is also
      // fed into many presenters built here.
      return Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator());
    }

    @Override
    public OrderNavigator getOrderNavigator() {
      // Forwards the parent's order navigator with the same null check; identity across calls
      // depends on the activity component.
      return Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator());
    }

    @Override
    public SwitchDeliveryOrderNavigator getSwitchDeliveryOrderNavigator() {
      // Forwards the parent's switch-delivery navigator; getUpdateDeliveryOrderSummaryPresenter
      // also fetches it for its own constructor.
      return Preconditions.checkNotNullFromComponent(activityComponent.getSwitchDeliveryOrderNavigator());
    }

    @Override
    public MedicineReminderFrequencyPresenter<MedicineReminderFrequencyView> getMedicineScheduleOptionsPresenter(
        ) {
      // The type argument is fixed to MedicineReminderFrequencyView; only the data manager and
      // medications navigator are passed.
      return new MedicineReminderFrequencyPresenter<MedicineReminderFrequencyView>(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()));
    }

    @Override
    public AddMedicineReminderFrequencyPresenter getAddMedicineReminderFrequencyPresenter() {
      // Four dependencies, with the medication manager third and the analytics manager last.
      return new AddMedicineReminderFrequencyPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public MedicineReminderDosePresenter getMedicineScheduleDosePresenter() {
      // Needs only the data manager and the medications navigator, the same pair as the
      // reminder-frequency presenter.
      return new MedicineReminderDosePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()));
    }

    @Override
    public MedicineReminderTimesPresenter getMedicineReminderTimesPresenter() {
      // Three dependencies; adds the medication manager to the data manager and navigator pair
      // used by the dose presenter.
      return new MedicineReminderTimesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()));
    }

    @Override
    public MedicationDetailsPresenter getMedicationsDetailsPresenter() {
      // Seven dependencies, with the order navigator and orders manager placed last after the
      // analytics manager.
      return new MedicationDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()));
    }

    @Override
    public SelectMedicationCyclePresenter getSelectMedicationCyclePresenter() {
      // Two dependencies, the data manager and the medications navigator.
      return new SelectMedicationCyclePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()));
    }

    @Override
    public MedicationScannerPresenter getMedicationScannerPresenter() {
      // Four dependencies, with the analytics manager last.
      return new MedicationScannerPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public OrderPlacedPresenter getOrderPlacedPresenter() {
      // Takes no data manager; the order navigator comes first, then the orders, user and
      // analytics managers.
      return new OrderPlacedPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public AddExemptionCertificatePresenter getAddExemptionCertificatePresenter() {
      // Seven dependencies in the order data, user, order navigator, orders, user navigator,
      // exemption navigator, analytics.
      return new AddExemptionCertificatePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getExemptionNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public ChangeExemptionPresenter getChangeExemptionCertificatePresenter() {
      // Same seven types as the add-exemption presenter, but the user navigator comes third and
      // the order navigator fourth, the reverse of that presenter, so each constructor's order
      // must be checked on its own.
      return new ChangeExemptionPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getExemptionNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public LinkagePresenter getLinkagePresenter() {
      // Eight dependencies; the surgery navigator and user navigator come right after the data
      // manager, and analytics is last.
      return new LinkagePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public MedicineMatchPresenter getMedicineMatchPresenter() {
      // Five dependencies with the user navigator last.
      return new MedicineMatchPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public ExistingOrderPresenter getExistingOrderPresenter() {
      // Seven dependencies, with the medication manager third between the order navigator and the
      // orders manager.
      return new ExistingOrderPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()));
    }

    @Override
    public CustomerSupportPresenter getCustomerSupportPresenter() {
      // Four dependencies and no data manager; the user manager is first.
      return new CustomerSupportPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public SurgeriesPresenter getSurgeriesPresenter() {
      // Three dependencies: the address manager first, then the surgery and analytics managers.
      return new SurgeriesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public SurgeriesMapPresenter getSurgeriesMapPresenter() {
      // Location manager first, then surgery before address, an order different from the surgeries
      // list presenter.
      return new SurgeriesMapPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public OrderMedicinesPresenter getOrderMedicinesPresenter() {
      // The same sixteen dependencies in the same order as the medicines presenter, so any change
      // to that argument order must be repeated here.
      return new OrderMedicinesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApplicationPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public FirstOrderMedicinesPresenter getFirstOrderMedicinesPresenter() {
      // Also wired with the sixteen-argument list used by the medicines and order-medicines
      // presenters.
      return new FirstOrderMedicinesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApplicationPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public FirstOrderLinkagePresenter getFirstOrderLinkagePresenter() {
      // Same as the linkage presenter with the order navigator added just before the analytics
      // manager, making nine arguments.
      return new FirstOrderLinkagePresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public UpdateDeliveryOrderSummaryPresenter getUpdateDeliveryOrderSummaryPresenter() {
      // Twelve dependencies; the only presenter here that receives the switch-delivery navigator,
      // eleventh of the list, just before the basket manager.
      return new UpdateDeliveryOrderSummaryPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(activityComponent.getSwitchDeliveryOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()));
    }

    @Override
    public AnalyticsManager getAnalyticsManager() {
      // Forwards the parent's analytics manager after a null check; no wrapper or new instance is
      // created here.
      return Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager());
    }

    @Override
    public BasketPresenter getBasketPresenter() {
      // Nine dependencies, with the basket manager second and the pharmacy manager last.
      return new BasketPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()));
    }

    @Override
    public BasketOrderFragmentPresenter getBasketOrderFragmentPresenter() {
      // Same nine dependencies and order as the basket presenter above.
      return new BasketOrderFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()));
    }

    @Override
    public ProductListFragmentPresenter getProductListFragmentPresenter() {
      // Four dependencies: data manager, products manager, pharmacy navigator and analytics
      // manager.
      return new ProductListFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public ProductSearchFragmentPresenter getProductSearchFragmentPresenter() {
      // Same four dependencies and order as the product-list presenter.
      return new ProductSearchFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public ProductSearchOrderFragmentPresenter getProductSearchOrderFragmentPresenter() {
      // Seven dependencies, adding the order navigator, basket manager and orders manager to the
      // product-search set.
      return new ProductSearchOrderFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()));
    }

    @Override
    public OrderCategoriesPresenter getOrderCategoriesPresenter() {
      // Eight dependencies; the analytics manager comes fourth and the user manager last.
      return new OrderCategoriesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public PromotionProductListingFragmentPresenter getPromotionProductListingFragmentPresenter() {
      // Five dependencies, with the pharmacy manager fourth between the pharmacy navigator and the
      // analytics manager.
      return new PromotionProductListingFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public NotificationsActivityPresenter getNotificationsActivityPresenter() {
      // Three dependencies: data manager, user manager and main activity presenter.
      return new NotificationsActivityPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()));
    }

    @Override
    public ServicePharmaciesListPresenter getServicePharmaciesListPresenter() {
      // Needs only the address manager, the smallest constructor here.
      return new ServicePharmaciesListPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()));
    }

    @Override
    public ServicePharmaciesMapPresenter getServicePharmaciesMapPresenter() {
      // Two dependencies, the location manager before the address manager.
      return new ServicePharmaciesMapPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAddressManager()));
    }

    @Override
    public BookAppointmentFragmentPresenter getBookAppointmentFragmentPresenter() {
      // Five dependencies with the user navigator last; the reschedule-appointment presenter below
      // matches them.
      return new BookAppointmentFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public CategoriesSearchProductPresenter getCategoriesSearchProductPresenter() {
      // Same four dependencies and order as the product-list presenter.
      return new CategoriesSearchProductPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getProductsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public AdManager getAdManager() {
      // Forwards the parent's ad manager after a null check; identity across calls is decided by
      // the activity component.
      return Preconditions.checkNotNullFromComponent(activityComponent.getAdManager());
    }

    @Override
    public MedicineAddManuallyFragmentPresenter getMedicineAddManuallyPresenter() {
      // Three dependencies and no data manager; the medications navigator comes first.
      return new MedicineAddManuallyFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public OrderSchedulesPresenter getOrderSchedulesPresenter() {
      // Five dependencies, with the orders manager second and the main activity presenter last.
      return new OrderSchedulesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()));
    }

    @Override
    public PatientOrdersFragmentPresenter getPatientOrdersFragmentPresenter() {
      // Same eight dependencies and order as the orders presenter.
      return new PatientOrdersFragmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()));
    }

    @Override
    public PatientMedicinesPresenter getPatientMedicinesPresenter() {
      // Uses the shared sixteen-argument list of the medicines presenter unchanged.
      return new PatientMedicinesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApplicationPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public OrderScheduleDetailsPresenter getOrderScheduleDetailsPresenter() {
      // Fourteen dependencies, among them the API manager fourth and the payment client twelfth.
      return new OrderScheduleDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApiManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()));
    }

    @Override
    public ScheduleFirstOrderPresenter getScheduleFirstOrderPresenter() {
      // Same fourteen dependencies and order as the order-schedule-details presenter.
      return new ScheduleFirstOrderPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApiManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()));
    }

    @Override
    public RemindersPresenter getRemindersPresenter() {
      // Four dependencies with the data manager last, unlike most getters, which put it first.
      return new RemindersPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()));
    }

    @Override
    public RemindersMedicinesPresenter getRemindersMedicinesPresenter() {
      // Uses the sixteen-argument list shared with the medicines presenter.
      return new RemindersMedicinesPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getApplicationPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getOrderNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getSurgeryNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMainActivityPresenter()), Preconditions.checkNotNullFromComponent(activityComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public RescheduleAppointmentPresenter getRescheduleAppointmentPresenter() {
      // Same five dependencies and order as the book-appointment presenter.
      return new RescheduleAppointmentPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getUserManager()), Preconditions.checkNotNullFromComponent(activityComponent.getUserNavigator()));
    }

    @Override
    public AddMedicineOptionsPresenter getAddMedicineOptionsPresenter() {
      // Five dependencies, ending with the orders manager.
      return new AddMedicineOptionsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getDataManager()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationsNavigator()), Preconditions.checkNotNullFromComponent(activityComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.ordersManager()));
    }

    @Override
    public ClinicDetailsPresenter getClinicDetailsPresenter() {
      // Two dependencies: the API manager and the analytics manager.
      return new ClinicDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getApiManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()));
    }

    @Override
    public MasterServiceDetailsPresenter getMasterServiceDetailsPresenter() {
      // Three dependencies: the API manager, the analytics manager and the pharmacy navigator.
      return new MasterServiceDetailsPresenter(Preconditions.checkNotNullFromComponent(activityComponent.getApiManager()), Preconditions.checkNotNullFromComponent(activityComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(activityComponent.getPharmacyNavigator()));
    }
  }
}
