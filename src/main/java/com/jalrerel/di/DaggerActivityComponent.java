/*
 * Builds the activity-level object graph from an ActivityModule and an ApplicationComponent.
 * Builder collects both and build() returns an ActivityComponentImpl that answers each
 * ActivityComponent accessor. Application-wide objects such as DataManager or UserManager are
 * fetched from the ApplicationComponent on every request and null-checked. The navigators and
 * MainActivityPresenter come from ActivityModule factories wrapped in DoubleCheck, so each is
 * created on its first request and then reused for the life of that component. Screen presenters
 * are constructed anew on each call, wiring those shared navigators together with the application
 * objects. initialize must assign every provider before any factory that takes it as an argument.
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the static builder(); the private constructor stops instances from being made outside
 * this class, so all component state lives in ActivityComponentImpl.
 */
public final class DaggerActivityComponent {
    private DaggerActivityComponent() {
    }

    /**
     * Returns a fresh Builder on each call, so every build starts with both inputs unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two required inputs. Both setters must be called before build(), in either
     * order, and calling a setter a second time replaces the earlier value.
     */
    public static final class Builder {
        /**
         * Stays null until applicationComponent(...) is called; build() rejects it while it is
         * still null.
         */
        private ApplicationComponent applicationComponent;

        /**
         * Stays null until activityModule(...) is called; build() checks this field before the
         * application component.
         */
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
         * module fails at this call rather than later at build(). Returns this so the calls can be
         * chained.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Rejects null the same way as activityModule(...). Because of this check and the one in
         * build(), ActivityComponentImpl and its adapter providers always receive a non-null
         * ApplicationComponent.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing class when a
         * setter was skipped. The module is checked first, so if neither setter was called the
         * error names ActivityModule. Each call constructs a new ActivityComponentImpl. Calling
         * build() twice on one Builder therefore gives two components whose DoubleCheck-cached
         * navigators and main presenters are separate instances, although both read the same
         * ApplicationComponent.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new ActivityComponentImpl(activityModule, applicationComponent);
        }
    }

    /**
     * Answers the accessors by two routes. Accessors for application-wide types call straight
     * through to applicationComponent. Accessors for navigators and MainActivityPresenter read
     * DoubleCheck providers built once in initialize. Presenter accessors call constructors
     * directly and mix both routes, so every presenter built by one component shares that
     * component's navigator instances.
     */
    private static final class ActivityComponentImpl implements ActivityComponent {
        private final ActivityComponentImpl activityComponentImpl = this;

        /**
         * Read by every application-level accessor and by each presenter constructor call on each
         * request. initialize hands the same object to the Get*Provider adapters, so both paths
         * reach the same getters.
         */
        private final ApplicationComponent applicationComponent;

        /**
         * Adapter provider. Its get() calls applicationComponent each time and adds no caching of
         * its own. It exists because the ActivityModule factories created in initialize accept
         * Provider arguments rather than plain objects.
         */
        private Provider<ApplicationPresenter> getApplicationPresenterProvider;

        /**
         * Adapter for DataManager. It is passed to four factories (medications, pharmacy, order
         * and location navigators) as well as to the main presenter factory.
         */
        private Provider<DataManager> getDataManagerProvider;

        /**
         * Adapter for AnalyticsManager. It is shared by the medications, order and location
         * navigator factories and by the main presenter factory.
         */
        private Provider<AnalyticsManager> getAnalyticsManagerProvider;

        private Provider<OrdersManager> getOrdersManagerProvider;

        /**
         * DoubleCheck-wrapped. The module factory runs on the first get(), and later get() calls
         * on this component return that same navigator. DoubleCheck locks the first creation, so
         * concurrent first calls still yield a single instance.
         */
        private Provider<MedicationsNavigator> providesMedicationsNavigatorProvider;

        private Provider<UserManager> getUserManagerProvider;

        private Provider<MedicationsManager> getMedicationManagerProvider;

        private Provider<PharmacyManager> getPharmacyManagerProvider;

        private Provider<ShopManager> getProductsManagerProvider;

        /**
         * Cached like the other navigator providers. It is the most widely shared navigator here,
         * injected into the splash, welcome, pharmacy selection, product, profile and several
         * order screens.
         */
        private Provider<PharmacyNavigator> providesPharmacyNavigatorProvider;

        private Provider<SurgeryManager> getSurgeryManagerProvider;

        /**
         * Cached per component. The order navigator factory also receives this provider, so the
         * SurgeryNavigator seen there is the one getSurgeryNavigator returns.
         */
        private Provider<SurgeryNavigator> providesSurgeryNavigatorProvider;

        private Provider<PaymentClient> getPaymentClientProvider;

        /**
         * Cached per component, and created by a factory that takes eight providers besides the
         * module. The first get() on a component is therefore the point where that factory runs.
         */
        private Provider<OrderNavigator> providesOrderNavigatorProvider;

        /**
         * Cached per component. Its factory takes only the module, so creating it pulls nothing
         * from applicationComponent.
         */
        private Provider<SwitchDeliveryOrderNavigator> providesSwitchDeliveryOrderNavigatorProvider;

        private Provider<UserNavigator> providesUserNavigatorProvider;

        private Provider<AuthManager> getAuthManagerProvider;

        private Provider<BasketManager> getBasketManagerProvider;

        /**
         * Unlike the other presenters in this class, the main activity presenter is cached. Every
         * getMainActivityPresenter call on one component returns the same object, while other
         * presenter accessors build a new one each time.
         */
        private Provider<MainActivityPresenter> providesMainActivityPresenterProvider;

        private Provider<AddressNavigator> providesAddressNavigatorProvider;

        private Provider<ExemptionNavigator> providesExemptionNavigatorProvider;

        private Provider<LocationManager> getLocationManagerProvider;

        /**
         * Cached per component. Its factory is the only consumer of the location manager adapter.
         */
        private Provider<LocationNavigator> providesLocationNavigatorProvider;

        /**
         * Stores applicationComponent before initialize runs. The module is not kept as a field:
         * after construction it is reachable only through the factories initialize hands it to.
         */
        private ActivityComponentImpl(ActivityModule activityModuleParam,
                ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            initialize(activityModuleParam, applicationComponentParam);
        }

        /**
         * Assigns providers in dependency order. Each factory create call captures the current
         * values of the provider fields passed to it. A provider must therefore be assigned above
         * any factory that takes it; if the surgery navigator assignment were moved below the
         * order navigator one, that factory would capture null. No navigator, presenter or manager
         * is created here, because DoubleCheck and the adapters defer all work to the first get().
         */
        private void initialize(final ActivityModule activityModuleParam,
                final ApplicationComponent applicationComponentParam) {
            // The adapters only store applicationComponentParam, so their order among themselves
            // does not matter. Each must still precede the factory assignments that use it.
            this.getApplicationPresenterProvider = new GetApplicationPresenterProvider(applicationComponentParam);
            this.getDataManagerProvider = new GetDataManagerProvider(applicationComponentParam);
            this.getAnalyticsManagerProvider = new GetAnalyticsManagerProvider(applicationComponentParam);
            this.getOrdersManagerProvider = new GetOrdersManagerProvider(applicationComponentParam);
            // Needs the analytics, data and orders adapters, all assigned on the lines above.
            this.providesMedicationsNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesMedicationsNavigatorFactory.create(activityModuleParam, getAnalyticsManagerProvider, getDataManagerProvider, getOrdersManagerProvider));
            this.getUserManagerProvider = new GetUserManagerProvider(applicationComponentParam);
            this.getMedicationManagerProvider = new GetMedicationManagerProvider(applicationComponentParam);
            this.getPharmacyManagerProvider = new GetPharmacyManagerProvider(applicationComponentParam);
            this.getProductsManagerProvider = new GetProductsManagerProvider(applicationComponentParam);
            // Receives the data, pharmacy and products adapters. The products adapter reads
            // applicationComponent.getProductsManager, whose type is ShopManager.
            this.providesPharmacyNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesPharmacyNavigatorFactory.create(activityModuleParam, getDataManagerProvider, getPharmacyManagerProvider, getProductsManagerProvider));
            this.getSurgeryManagerProvider = new GetSurgeryManagerProvider(applicationComponentParam);
            // Must stay above the order navigator assignment, whose factory receives this cached
            // provider. It is also passed on to the main presenter factory.
            this.providesSurgeryNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesSurgeryNavigatorFactory.create(activityModuleParam, getApplicationPresenterProvider, getSurgeryManagerProvider));
            this.getPaymentClientProvider = new GetPaymentClientProvider(applicationComponentParam);
            // Passes the cached surgery navigator provider rather than a new one, so any
            // SurgeryNavigator the factory draws from it is the same instance getSurgeryNavigator
            // returns. The eight providers after the module are positional: application presenter,
            // data, surgery manager, surgery navigator, user, payment client, analytics, orders.
            this.providesOrderNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesOrderNavigatorFactory.create(activityModuleParam, getApplicationPresenterProvider, getDataManagerProvider, getSurgeryManagerProvider, providesSurgeryNavigatorProvider, getUserManagerProvider, getPaymentClientProvider, getAnalyticsManagerProvider, getOrdersManagerProvider));
            // Module-only factory with no provider inputs, so its position only has to precede the
            // main presenter assignment that uses it.
            this.providesSwitchDeliveryOrderNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesSwitchDeliveryOrderNavigatorFactory.create(activityModuleParam));
            // Also module-only. It must be assigned before the main presenter, and every presenter
            // accessor that calls providesUserNavigatorProvider.get() relies on it being set here.
            this.providesUserNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesUserNavigatorFactory.create(activityModuleParam));
            this.getAuthManagerProvider = new GetAuthManagerProvider(applicationComponentParam);
            this.getBasketManagerProvider = new GetBasketManagerProvider(applicationComponentParam);
            // Wrapped in DoubleCheck like the navigators. It receives sixteen providers, six of
            // them the cached navigators (medications, pharmacy, order, switch delivery, user,
            // surgery), all assigned above. The cached main presenter and the presenters built by
            // the accessors below therefore share the same navigator objects.
            this.providesMainActivityPresenterProvider = DoubleCheck.provider(ActivityModule_ProvidesMainActivityPresenterFactory.create(activityModuleParam, getApplicationPresenterProvider, getDataManagerProvider, providesMedicationsNavigatorProvider, getOrdersManagerProvider, getUserManagerProvider, getMedicationManagerProvider, providesPharmacyNavigatorProvider, providesOrderNavigatorProvider, getPharmacyManagerProvider, providesSwitchDeliveryOrderNavigatorProvider, providesUserNavigatorProvider, getAuthManagerProvider, providesSurgeryNavigatorProvider, getAnalyticsManagerProvider, getBasketManagerProvider, getSurgeryManagerProvider));
            // Module-only factories. They sit after the main presenter because nothing above takes
            // them, and they only need to exist before their first accessor call.
            this.providesAddressNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesAddressNavigatorFactory.create(activityModuleParam));
            this.providesExemptionNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesExemptionNavigatorFactory.create(activityModuleParam));
            // Assigned just before its only consumer, the location navigator factory, which also
            // reuses the user, data and analytics adapters assigned earlier.
            this.getLocationManagerProvider = new GetLocationManagerProvider(applicationComponentParam);
            this.providesLocationNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvidesLocationNavigatorFactory.create(activityModuleParam, getUserManagerProvider, getDataManagerProvider, getLocationManagerProvider, getAnalyticsManagerProvider));
        }

        @Override
        public ApplicationPresenter getApplicationPresenter() {
            // Reads applicationComponent on every call. checkNotNullFromComponent throws
            // NullPointerException if that getter returns null, so this accessor never returns
            // null.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getApplicationPresenter());
        }

        @Override
        public MainActivityPresenter getMainActivityPresenter() {
            // On the first call, DoubleCheck runs the module factory with its sixteen providers;
            // later calls on this component return the cached presenter.
            return providesMainActivityPresenterProvider.get();
        }

        @Override
        public DataManager getDataManager() {
            // Any reuse of the DataManager across calls is decided inside applicationComponent,
            // since this accessor adds no caching.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager());
        }

        @Override
        public LocationManager getLocationManager() {
            // Takes the same path as the location manager adapter's get(), so both return whatever
            // applicationComponent.getLocationManager yields at call time.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager());
        }

        @Override
        public PreferencesManager getPreferencesManager() {
            // There is no adapter field for this type because no factory in initialize takes one;
            // only this accessor and the splash presenter fetch it.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getPreferencesManager());
        }

        @Override
        public LocalAlarmManager getLocalAlarmManager() {
            // Reached only through this accessor; no presenter or factory in this component uses
            // LocalAlarmManager.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getLocalAlarmManager());
        }

        @Override
        public ChatActivityPresenter getChatActivityPresenter() {
            // Builds a new presenter on every call from three application objects and no
            // navigator, so it touches none of the cached providers.
            return new ChatActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public SplashPresenter getSplashPresenter() {
            // Java evaluates the arguments left to right. If an application getter returns null,
            // checkNotNullFromComponent throws before later arguments run, and no presenter is
            // built. If this is the first request on the component, the call also creates the
            // cached UserNavigator and PharmacyNavigator that later screens reuse. It is one of
            // the few presenters to receive PreferencesManager.
            return new SplashPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPreferencesManager()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public AddressActivityPresenter getAddAddressActivityPresenter() {
            // The AddressNavigator passed here is the same cached instance getAddressNavigator
            // returns; the four other arguments come from applicationComponent on each call.
            return new AddressActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public OrderDetailsActivityPresenter getOrderDetailsActivityPresenter() {
            // Receives four cached navigators (order, user, switch delivery, pharmacy), so it
            // shares those objects with every other presenter this component builds. The order
            // navigator's first get() may run its factory here if no earlier screen requested it.
            return new OrderDetailsActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesOrderNavigatorProvider.get(), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesSwitchDeliveryOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public SurgeryPresenter getSurgeryPresenter() {
            // Same eight arguments, in the same order, as SurgeryDetailsPresenter. A constructor
            // change in either class needs its own matching edit, since the two calls are
            // independent.
            return new SurgeryPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesSurgeryNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public SurgeryDetailsPresenter getSurgeryDetailsPresenter() {
            // Mirrors getSurgeryPresenter argument for argument. When both presenters come from
            // one component, they receive the same SurgeryNavigator and UserNavigator objects.
            return new SurgeryDetailsPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesSurgeryNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public AddDependentPresenter getAddDependentPresenter() {
            // Arguments are positional: DataManager, the user and address navigators, then
            // AddressManager and UserManager. The constructor's parameter order decides this
            // sequence.
            return new AddDependentPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesUserNavigatorProvider.get(), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public DependentConfirmationPresenter getDependentConfirmationPresenter() {
            // Needs only the data manager, user navigator and user manager. If no earlier screen
            // requested the UserNavigator, it is created here.
            return new DependentConfirmationPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public DependentProfilePresenter getDependentProfilePresenter() {
            // Takes ten arguments, the widest set among the dependent screens: four cached
            // navigators (user, surgery, exemption, address) and six application objects, ending
            // with MedicationsManager.
            return new DependentProfilePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), providesSurgeryNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), providesExemptionNavigatorProvider.get(), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()));
        }

        @Override
        public EditDependentPresenter getEditDependentPresenter() {
            // Same inputs in the same order as getAddDependentPresenter, plus AnalyticsManager
            // appended at the end.
            return new EditDependentPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesUserNavigatorProvider.get(), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public WelcomePresenter getWelcomePresenter() {
            // Combines four application managers with the cached user and pharmacy navigators. A
            // splash screen built earlier from the same component hands it the identical navigator
            // objects.
            return new WelcomePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public RegisterUserPresenter getRegisterUserPresenter() {
            // Six arguments; the user navigator is third, after the data and analytics managers.
            return new RegisterUserPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public LoginPresenter getLoginPresenter() {
            // Uses much the same set of types as RegisterUserPresenter, in a different position
            // order: AddressManager is third, the user navigator fifth and AuthManager last.
            return new LoginPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()));
        }

        @Override
        public ResetPasswordPresenter getResetPasswordPresenter() {
            // Only data and auth managers. No cached provider is touched, so this call never
            // creates a navigator.
            return new ResetPasswordPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()));
        }

        @Override
        public PassivePharmacyOrderPresenter getPassivePharmacyOrderPresenter() {
            // Gets ApplicationPresenter from applicationComponent directly rather than through the
            // adapter provider; both paths call the same getter with the same null check.
            return new PassivePharmacyOrderPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getApplicationPresenter()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public PassivePharmacySurgeryOrderPresenter getPassivePharmacySurgeryOrderPresenter() {
            // Same three arguments as the passive pharmacy order presenter, including the shared
            // PharmacyNavigator.
            return new PassivePharmacySurgeryOrderPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getApplicationPresenter()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public GPUnsupportedPresenter getGPUnsupportedPresenter() {
            // Built like the two passive order presenters: data manager, application presenter and
            // the cached PharmacyNavigator.
            return new GPUnsupportedPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getApplicationPresenter()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public MedicationsNavigator getMedicationsNavigator() {
            // Exposes the cached instance. A caller holding it sees the same object injected into
            // the missed reason, reminder, alarm summary and order schedule presenters built by
            // this component.
            return providesMedicationsNavigatorProvider.get();
        }

        @Override
        public OrderNavigator getOrderNavigator() {
            // The returned instance is the one passed to every presenter here that takes an
            // OrderNavigator, including the payment, delivery time slot and first-order screens.
            return providesOrderNavigatorProvider.get();
        }

        @Override
        public SwitchDeliveryOrderNavigator getSwitchDeliveryOrderNavigator() {
            // Shared with the order details, switch to delivery, delivery time slot update,
            // delivery options update and collection-to-delivery presenters built from this
            // component.
            return providesSwitchDeliveryOrderNavigatorProvider.get();
        }

        @Override
        public MedicationsManager getMedicationManager() {
            // Pass-through with a null check; the medications adapter's get() reads the same
            // getter.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager());
        }

        @Override
        public PharmacyManager getPharmacyManager() {
            // Pass-through with a null check, matching what the pharmacy adapter's get() returns.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager());
        }

        @Override
        public AddressManager getAddressManager() {
            // Has no adapter field because no factory in initialize takes AddressManager;
            // presenters fetch it inline instead.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager());
        }

        @Override
        public PharmaciesActivityPresenter getPharmaciesActivityPresenter() {
            // Pulls the cached LocationNavigator. If this is the first screen on the component to
            // need it, the location navigator factory runs here and draws on the user, data,
            // location and analytics adapters.
            return new PharmaciesActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesLocationNavigatorProvider.get());
        }

        @Override
        public DeliveryOptionsPharmaciesPresenter getDeliveryOptionsPharmaciesPresenter() {
            // Same first eight arguments as PharmaciesActivityPresenter, with OrdersManager and
            // the cached OrderNavigator appended.
            return new DeliveryOptionsPharmaciesPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public PharmacyNavigator getPharmacyNavigator() {
            // Returns the cached pharmacy navigator, the same object held by every presenter from
            // this component that takes one.
            return providesPharmacyNavigatorProvider.get();
        }

        @Override
        public SurgeryNavigator getSurgeryNavigator() {
            // Returns the cached instance, which the order navigator factory also received through
            // its provider.
            return providesSurgeryNavigatorProvider.get();
        }

        @Override
        public UserNavigator getUserNavigator() {
            // Returns the cached user navigator, which is the same object handed to the splash,
            // login, register and profile presenters.
            return providesUserNavigatorProvider.get();
        }

        @Override
        public OrdersManager ordersManager() {
            // Unlike its neighbours it has no get prefix, but it fetches through
            // applicationComponent.getOrdersManager like every other OrdersManager use here.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager());
        }

        @Override
        public UserManager getUserManager() {
            // Pass-through with a null check; the result depends only on what applicationComponent
            // returns.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager());
        }

        @Override
        public SurgeryManager getSurgeryManager() {
            // Pass-through with a null check; the surgery manager adapter's get() reads the same
            // getter.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager());
        }

        @Override
        public AddressNavigator getAddressNavigator() {
            // Returns the cached address navigator. Its factory takes only the module, so the
            // first call pulls nothing from applicationComponent.
            return providesAddressNavigatorProvider.get();
        }

        @Override
        public PaymentClient getPaymentClient() {
            // Pass-through with a null check. The order navigator factory reaches the same getter
            // through the payment client adapter.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient());
        }

        @Override
        public InformationActivityPresenter getInformationActivityPresenter() {
            // Takes no dependencies, so each call returns an independent presenter and touches
            // neither applicationComponent nor any cached provider.
            return new InformationActivityPresenter();
        }

        @Override
        public ExemptionNavigator getExemptionNavigator() {
            // Returns the cached exemption navigator shared with the dependent profile, payment
            // option and exemption presenters.
            return providesExemptionNavigatorProvider.get();
        }

        @Override
        public LocationNavigator getLocationNavigator() {
            // Returns the cached location navigator; the first request runs its factory with four
            // adapters.
            return providesLocationNavigatorProvider.get();
        }

        @Override
        public PharmacySelectionOptionActivityPresenter getPharmacySelectionOptionActivityPresenter() {
            // Four arguments, led by the cached pharmacy navigator rather than DataManager, which
            // is absent here.
            return new PharmacySelectionOptionActivityPresenter(providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public PharmacySelectionWhiteLabelPresenter getPharmacySelectionWhiteLabelPresenter() {
            // Identical argument list to the pharmacy selection option presenter; only the class
            // constructed differs.
            return new PharmacySelectionWhiteLabelPresenter(providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public PharmacySelectionPresenter getPharmacySelectionPresenter() {
            // Combines the pharmacy and order navigators, so both cached instances are created on
            // the first call if no earlier screen requested them.
            return new PharmacySelectionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public ClassicModePharmacySelectionPresenter getClassicModePharmacySelectionPresenter() {
            // Needs the pharmacy navigator and three application objects; unlike
            // PharmacySelectionPresenter it has no order-side dependency.
            return new ClassicModePharmacySelectionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public MatchPharmaciesActivityPresenter getMatchPharmaciesActivityPresenter() {
            // Nine arguments, including both LocationNavigator and LocationManager. The navigator
            // is the cached one, while the manager is read from applicationComponent on this call.
            return new MatchPharmaciesActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesPharmacyNavigatorProvider.get(), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager()));
        }

        @Override
        public OnlinePharmacyActivityPresenter getPostalPartnerActivityPresenter() {
            // Identical argument list to the match pharmacies presenter, even though the accessor
            // and the class carry different names.
            return new OnlinePharmacyActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesPharmacyNavigatorProvider.get(), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager()));
        }

        @Override
        public SurgeriesActivityPresenter getSurgeriesActivityPresenter() {
            // Parameter order here starts with SurgeryManager rather than DataManager, unlike most
            // presenters in this class, so edits must follow this class's own constructor.
            return new SurgeriesActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesSurgeryNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public AddressesPresenter getAddressesPresenter() {
            // Four arguments; shares the cached AddressNavigator with the other address screens.
            return new AddressesPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public AddressSelectionPresenter getAddressSelectionPresenter() {
            // Same four arguments, in the same order, as AddressesPresenter.
            return new AddressSelectionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public DeliveryAddressesPresenter getDeliveryAddressesPresenter() {
            // Extends the addresses presenter's arguments with OrdersManager and the cached
            // OrderNavigator at the end.
            return new DeliveryAddressesPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public SearchAddressActivityPresenter getSearchAddressActivityPresenter() {
            // One of four search presenters built from the same four arguments: data, analytics,
            // the cached address navigator and AddressManager.
            return new SearchAddressActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public SearchHomeAddressActivityPresenter getSearchHomeAddressActivityPresenter() {
            // Same inputs as the general address search presenter.
            return new SearchHomeAddressActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public SearchDeliveryAddressActivityPresenter getSearchDeliveryAddressActivityPresenter() {
            // Same inputs as the other address search presenters, so all of them share one
            // AddressNavigator per component.
            return new SearchDeliveryAddressActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public HomeAddressPresenter getAddHomeAddressPresenter() {
            // Five arguments: adds UserManager to the address search set, with analytics moved to
            // the end.
            return new HomeAddressPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public SearchPostcodeActivityPresenter getSearchPostcodeActivityPresenter() {
            // Last of the search presenters sharing the data, analytics, address navigator and
            // AddressManager set.
            return new SearchPostcodeActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public UserAttributionPresenter getUserAttributionPresenter() {
            // Four application objects and no navigator, so building it never triggers a factory.
            return new UserAttributionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public FirstOrderSurgeryPresenter getFirstOrderSurgeryPresenter() {
            // Nine arguments spanning surgery, order and user navigation; the first call can
            // create all three cached navigators.
            return new FirstOrderSurgeryPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), providesSurgeryNavigatorProvider.get(), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public FirstOrderSurgeriesActivityPresenter getFirstOrderSurgeriesActivityPresenter() {
            // Eleven arguments, the most in this class after the delivery options presenters. It
            // also pulls the cached location navigator and ends with OrdersManager.
            return new FirstOrderSurgeriesActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), providesSurgeryNavigatorProvider.get(), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public SelectDeliveryTimeSlotActivityPresenter getSelectDeliveryTimeSlotActivityPresenter() {
            // Three arguments; the OrderNavigator is the one this component caches.
            return new SelectDeliveryTimeSlotActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public DeliveryTimeSlotActivityPresenter getDeliveryTimeSlotActivityPresenter() {
            // Data, analytics and orders managers plus the cached order navigator, which comes
            // last here.
            return new DeliveryTimeSlotActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public SupportPharmacyDonationActivityPresenter getSupportPharmacyDonationActivityPresenter() {
            // Six arguments; the order navigator sits third, between analytics and UserManager.
            return new SupportPharmacyDonationActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()));
        }

        @Override
        public FeedbackActivityPresenter getFeedbackActivityPresenter() {
            // Same four kinds of input as the delivery time slot presenter, with the navigator
            // moved to third position.
            return new FeedbackActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public UnauthorisedPharmacyWelcomeActivityPresenter getUnauthorisedPharmacyWelcomeActivityPresenter() {
            // Shares both the pharmacy and the user navigator with the onboarding screens of this
            // component.
            return new UnauthorisedPharmacyWelcomeActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public AppUpdateAvailablePresenter getAppUpdateAvailablePresenter() {
            // A single UserManager argument, so no cached provider is involved.
            return new AppUpdateAvailablePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public SwitchToDeliveryActivityPresenter getSwitchToDeliveryActivityPresenter() {
            // Uses the cached switch delivery navigator instead of the order navigator.
            return new SwitchToDeliveryActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesSwitchDeliveryOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public UpdateDeliveryTimeSlotActivityPresenter getUpdateDeliveryTimeSlotActivityPresenter() {
            // One of the few presenters given both the order navigator and the switch delivery
            // navigator, in that order, after three application managers.
            return new UpdateDeliveryTimeSlotActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get(), providesSwitchDeliveryOrderNavigatorProvider.get());
        }

        @Override
        public ProductsDeliveryTimeSlotActivityPresenter getProductsDeliveryTimeSlotActivityPresenter() {
            // Same four inputs, in the same order, as DeliveryTimeSlotActivityPresenter.
            return new ProductsDeliveryTimeSlotActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public AuthManager getAuthManager() {
            // Pass-through with a null check, matching the auth manager adapter's get().
            return Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager());
        }

        @Override
        public ApiManager getApiManager() {
            // Both this and getBasketApiManager return ApiManager, but through separate
            // ApplicationComponent getters. Callers choose the instance by accessor, since the
            // type alone does not tell them apart.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getApiManager());
        }

        @Override
        public ApiManager getBasketApiManager() {
            // Reads applicationComponent.getBasketApiManager, not getApiManager, even though the
            // declared type is the same.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getBasketApiManager());
        }

        @Override
        public VerifyEmailPresenter getVerifyEmailPresenter() {
            // Six arguments ending with the cached pharmacy navigator; the user navigator comes
            // fourth.
            return new VerifyEmailPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesPharmacyNavigatorProvider.get());
        }

        @Override
        public AppointmentsActivityPresenter getAppointmentsActivityPresenter() {
            // Includes MedicationsManager alongside the pharmacy manager and the cached pharmacy
            // navigator.
            return new AppointmentsActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public ProductDetailsActivityPresenter getProductDetailsActivityPresenter() {
            // One of the few presenters given both ShopManager (via getProductsManager) and
            // BasketManager.
            return new ProductDetailsActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getProductsManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public DeliveryOptionsPresenter getMarketPlaceDeliveryOptionsPresenter() {
            // Thirteen arguments holding six cached navigators (address, surgery, pharmacy, user,
            // order, location). The first call on a fresh component can run all six navigator
            // factories.
            return new DeliveryOptionsPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesAddressNavigatorProvider.get(), providesSurgeryNavigatorProvider.get(), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesLocationNavigatorProvider.get());
        }

        @Override
        public UpdateDeliveryOptionsPresenter getUpdateDeliveryOptionsPresenter() {
            // Matches the delivery options presenter's list but inserts the cached switch delivery
            // navigator before the location navigator, giving fourteen arguments.
            return new UpdateDeliveryOptionsPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesAddressNavigatorProvider.get(), providesSurgeryNavigatorProvider.get(), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesSwitchDeliveryOrderNavigatorProvider.get(), providesLocationNavigatorProvider.get());
        }

        @Override
        public MissedReasonPresenter getMissedAdherencePresenter() {
            // The accessor is named for adherence, but the class built is MissedReasonPresenter;
            // it shares the cached medications navigator.
            return new MissedReasonPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public AnalyticsManager getAnalyticsManager() {
            // Pass-through with a null check; the analytics adapter calls the same getter for the
            // factories.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager());
        }

        @Override
        public MedicineRemindersPresenter getMedicineRemindersPresenter() {
            // Same four arguments, in the same order, as AddMedicineRemindersPresenter.
            return new MedicineRemindersPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()));
        }

        @Override
        public AddMedicineRemindersPresenter getAddMedicineRemindersPresenter() {
            // Mirrors the medicine reminders presenter, so both hold one MedicationsNavigator per
            // component.
            return new AddMedicineRemindersPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()));
        }

        @Override
        public ShopManager getProductsManager() {
            // Returns the object typed ShopManager that the products adapter also reads for the
            // pharmacy navigator factory.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getProductsManager());
        }

        @Override
        public AddPaymentActivityPresenter getAddPaymentActivityPresenter() {
            // Seven arguments, with AnalyticsManager first and no DataManager; shares the order
            // and address navigators.
            return new AddPaymentActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public AddPaymentOrderActivityPresenter getAddPaymentOrderActivityPresenter() {
            // Identical argument list to AddPaymentActivityPresenter.
            return new AddPaymentOrderActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public AddAndSelectPaymentActivityPresenter getAddAndSelectPaymentActivityPresenter() {
            // Third presenter built from the same seven payment arguments as the two add-payment
            // screens.
            return new AddAndSelectPaymentActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()));
        }

        @Override
        public BasketManager getBasketManager() {
            // Pass-through with a null check; the basket adapter used by the main presenter
            // factory reads the same getter.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager());
        }

        @Override
        public PaymentMethodsActivityPresenter getPaymentMethodsActivityPresenter() {
            // Seven arguments that start with DataManager, unlike the add-payment group, and end
            // with PharmacyManager.
            return new PaymentMethodsActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()));
        }

        @Override
        public ChangePaymentMethodActivityPresenter getChangePaymentMethodPresenter() {
            // Same seven arguments as PaymentMethodsActivityPresenter.
            return new ChangePaymentMethodActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()));
        }

        @Override
        public UpdatePaymentMethodActivityPresenter getUpdatePaymentMethodPresenter() {
            // Same argument list as the other payment method presenters.
            return new UpdatePaymentMethodActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()));
        }

        @Override
        public SelectPaymentMethodActivityPresenter getSelectPaymentMethodFragmentPresenter() {
            // The accessor name mentions a fragment, but it builds
            // SelectPaymentMethodActivityPresenter with the shared payment-method argument list.
            return new SelectPaymentMethodActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()));
        }

        @Override
        public PharmacyConsentPresenter getPharmacyConsentPresenter() {
            // Three arguments, including the cached pharmacy navigator.
            return new PharmacyConsentPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public NHSUserConfirmationActivityPresenter getNHSUserConfirmationActivityPresenter() {
            // Five arguments; the user navigator comes third, between analytics and AuthManager.
            return new NHSUserConfirmationActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public PharmacyInvitationPresenter getPharmacyInvitationPresenter() {
            // Leads with UserManager and holds both the pharmacy and the user navigator.
            return new PharmacyInvitationPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public PmedQuestionnairePresenter getPmedQuestionnaireActivityPresenter() {
            // No DataManager. It combines MedicationsManager and BasketManager with the cached
            // pharmacy navigator.
            return new PmedQuestionnairePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public ShareLocationActivityPresenter getShareLocationActivityPresenter() {
            // Same five arguments as the map postcode presenter: address and user managers, the
            // cached address navigator, LocationManager and analytics.
            return new ShareLocationActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public MapPostcodeLocationActivityPresenter getMapPostcodeLocationActivityPresenter() {
            // Identical argument list to ShareLocationActivityPresenter.
            return new MapPostcodeLocationActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public OrderCheckListActivityPresenter getOrderCheckListActivityPresenter() {
            // Five arguments with the cached order navigator in third place.
            return new OrderCheckListActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public ProfilePresenter getProfilePresenter() {
            // Seven arguments, including the user and pharmacy navigators shared with the
            // onboarding screens.
            return new ProfilePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()));
        }

        @Override
        public MyDetailsActivityPresenter getMyDetailsActivityPresenter() {
            // Eight arguments, adding the cached order navigator to a profile-like set.
            return new MyDetailsActivityPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager()));
        }

        @Override
        public PaymentOptionPresenter getPaymentOptionPresenter() {
            // Leads with AnalyticsManager and takes both the order and exemption navigators.
            return new PaymentOptionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), providesExemptionNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public ExemptionsPresenter getExemptionsPresenter() {
            // Five arguments; shares the exemption navigator with the payment option presenter.
            return new ExemptionsPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get(), providesExemptionNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public OrderExemptionPresenter getExemptionsFragmentPresenter() {
            // The accessor name mentions fragments, but it builds OrderExemptionPresenter with
            // three cached navigators (order, user, exemption).
            return new OrderExemptionPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesOrderNavigatorProvider.get(), providesUserNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesExemptionNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public PharmacyDetailsActivityPresenter getPharmacyDetailsActivityPresenter() {
            // Takes no dependencies, so each call yields an independent presenter and touches no
            // provider.
            return new PharmacyDetailsActivityPresenter();
        }

        @Override
        public ServicePharmaciesPresenter getServicePharmaciesPresenter() {
            // Seven arguments, holding three cached navigators (location, pharmacy, address).
            return new ServicePharmaciesPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesLocationNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesPharmacyNavigatorProvider.get(), providesAddressNavigatorProvider.get());
        }

        @Override
        public CollectionToDeliveryAddressesPresenter getCollectionToDeliveryAddressesPresenter() {
            // Eight arguments combining the address, order and switch delivery navigators with
            // PaymentClient.
            return new CollectionToDeliveryAddressesPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient()), providesSwitchDeliveryOrderNavigatorProvider.get());
        }

        @Override
        public DeleteAccountFeedbackPresenter getDeleteAccountFeedbackPresenter() {
            // Two application objects, given in the order UserManager then DataManager.
            return new DeleteAccountFeedbackPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()));
        }

        @Override
        public PatientsListPresenter getPatientsListPresenter() {
            // UserManager plus the cached user navigator.
            return new PatientsListPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public AdManager getAdManager() {
            // Pass-through with a null check; no presenter in this component receives AdManager.
            return Preconditions.checkNotNullFromComponent(applicationComponent.getAdManager());
        }

        @Override
        public OrderScheduleSetUpPresenter getOrderScheduleSetUpPresenter() {
            // Six arguments combining the order and medications navigators.
            return new OrderScheduleSetUpPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public OrderScheduleConfirmationPresenter getOrderScheduleConfirmationPresenter() {
            // A single UserManager argument.
            return new OrderScheduleConfirmationPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public OrderScheduleSetUpExistingOrderPresenter getExistingOrderScheduleSetUpPresenter() {
            // Same six arguments, in the same order, as OrderScheduleSetUpPresenter.
            return new OrderScheduleSetUpExistingOrderPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), providesOrderNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public OrderScheduleDatePresenter getOrderScheduleDatePresenter() {
            // Only data and user managers, so no cached provider is touched.
            return new OrderScheduleDatePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()));
        }

        @Override
        public OrderScheduleDetailsDatePresenter getOrderScheduleDetailsDatePresenter() {
            // Adds AnalyticsManager to the schedule date presenter's inputs.
            return new OrderScheduleDetailsDatePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
        }

        @Override
        public FirstOrderSearchAddressPresenter getFirstOrderSearchAddressPresenter() {
            // Five arguments; the cached order navigator comes last.
            return new FirstOrderSearchAddressPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public FirstOrderAddressPresenter getFirstOrderAddressPresenter() {
            // Six arguments, ending with the cached order navigator.
            return new FirstOrderAddressPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesAddressNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAddressManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), providesOrderNavigatorProvider.get());
        }

        @Override
        public NotificationPermissionsPresenter getNotificationPermissionsPresenter() {
            // Same pair of inputs as the patients list presenter: UserManager and the cached user
            // navigator.
            return new NotificationPermissionsPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public AddMedicinePresenter getAddMedicinePresenter() {
            // A single OrdersManager argument.
            return new AddMedicinePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager()));
        }

        @Override
        public PharmacyChainInvitePresenter getPharmacyChainInvitePresenter() {
            // Same inputs as the pharmacy invitation presenter, minus the trailing
            // AnalyticsManager.
            return new PharmacyChainInvitePresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), providesPharmacyNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager()), providesUserNavigatorProvider.get());
        }

        @Override
        public AlarmSummaryPresenter getAlarmDetailsPresenter() {
            // The accessor name mentions alarm details, but it builds AlarmSummaryPresenter;
            // DataManager comes last here.
            return new AlarmSummaryPresenter(Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager()), providesMedicationsNavigatorProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager()));
        }

        /**
         * Adapts an ApplicationComponent getter to Provider for the module factories. Every get()
         * calls the getter again and applies the null check, with no caching at this level.
         */
        private static final class GetApplicationPresenterProvider implements Provider<ApplicationPresenter> {
            private final ApplicationComponent applicationComponent;

            /**
             * The reference stored here is never null, because the Builder rejects a missing or
             * null ApplicationComponent.
             */
            GetApplicationPresenterProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public ApplicationPresenter get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getApplicationPresenter());
            }
        }

        /**
         * Same adapter pattern for DataManager. Factories that take it read the manager only when
         * they call get(), not when the adapter is created.
         */
        private static final class GetDataManagerProvider implements Provider<DataManager> {
            private final ApplicationComponent applicationComponent;

            GetDataManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public DataManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager());
            }
        }

        /**
         * Adapter for AnalyticsManager, shared by four factories in initialize.
         */
        private static final class GetAnalyticsManagerProvider implements Provider<AnalyticsManager> {
            private final ApplicationComponent applicationComponent;

            GetAnalyticsManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public AnalyticsManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager());
            }
        }

        /**
         * Adapter for OrdersManager; a null from the application component throws
         * NullPointerException at get().
         */
        private static final class GetOrdersManagerProvider implements Provider<OrdersManager> {
            private final ApplicationComponent applicationComponent;

            GetOrdersManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public OrdersManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getOrdersManager());
            }
        }

        /**
         * Adapter for UserManager, passed to the order, main presenter and location factories.
         */
        private static final class GetUserManagerProvider implements Provider<UserManager> {
            private final ApplicationComponent applicationComponent;

            GetUserManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public UserManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getUserManager());
            }
        }

        /**
         * Adapter for MedicationsManager; only the main presenter factory takes it.
         */
        private static final class GetMedicationManagerProvider implements Provider<MedicationsManager> {
            private final ApplicationComponent applicationComponent;

            GetMedicationManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public MedicationsManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getMedicationManager());
            }
        }

        /**
         * Adapter for PharmacyManager, used by the pharmacy navigator and main presenter
         * factories.
         */
        private static final class GetPharmacyManagerProvider implements Provider<PharmacyManager> {
            private final ApplicationComponent applicationComponent;

            GetPharmacyManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public PharmacyManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getPharmacyManager());
            }
        }

        /**
         * Adapter typed ShopManager that reads applicationComponent.getProductsManager on each
         * get().
         */
        private static final class GetProductsManagerProvider implements Provider<ShopManager> {
            private final ApplicationComponent applicationComponent;

            GetProductsManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public ShopManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getProductsManager());
            }
        }

        /**
         * Adapter for SurgeryManager, passed to the surgery navigator, order navigator and main
         * presenter factories.
         */
        private static final class GetSurgeryManagerProvider implements Provider<SurgeryManager> {
            private final ApplicationComponent applicationComponent;

            GetSurgeryManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public SurgeryManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getSurgeryManager());
            }
        }

        /**
         * Adapter for PaymentClient; only the order navigator factory takes it.
         */
        private static final class GetPaymentClientProvider implements Provider<PaymentClient> {
            private final ApplicationComponent applicationComponent;

            GetPaymentClientProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public PaymentClient get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getPaymentClient());
            }
        }

        /**
         * Adapter for AuthManager; only the main presenter factory takes it.
         */
        private static final class GetAuthManagerProvider implements Provider<AuthManager> {
            private final ApplicationComponent applicationComponent;

            GetAuthManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public AuthManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getAuthManager());
            }
        }

        /**
         * Adapter for BasketManager; only the main presenter factory takes it.
         */
        private static final class GetBasketManagerProvider implements Provider<BasketManager> {
            private final ApplicationComponent applicationComponent;

            GetBasketManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public BasketManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getBasketManager());
            }
        }

        /**
         * Adapter for LocationManager; only the location navigator factory takes it.
         */
        private static final class GetLocationManagerProvider implements Provider<LocationManager> {
            private final ApplicationComponent applicationComponent;

            GetLocationManagerProvider(ApplicationComponent applicationComponent) {
                this.applicationComponent = applicationComponent;
            }

            @Override
            public LocationManager get() {
                return Preconditions.checkNotNullFromComponent(applicationComponent.getLocationManager());
            }
        }
    }
}
