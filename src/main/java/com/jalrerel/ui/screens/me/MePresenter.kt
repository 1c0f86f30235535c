/*
 * Drives a profile screen: it builds a list of section headers and action rows from the user's
 * preferences and dependents, sends that list to the view, and turns row clicks into navigation,
 * analytics and account changes. When the view is attached, the presenter fetches exemptions,
 * registers a preference-change listener on the hosting MainActivity, and builds the list.
 * Building stores the loaded preferences in a field, and the click handling later reads that field
 * to pick between branches such as viewing or nominating a surgery. Clicks that change pharmacy or
 * mode go through checkBasket, which asks the user to delete a non-empty basket before it
 * continues.
 */
package com.jalrerel.ui.screens.me

import android.content.DialogInterface
import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator
import com.jalrerel.ui.screens.me.notification.NotificationSettingsActivity
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.utils.Utils
import javax.inject.Inject

/**
 * dataManager is passed to BasePresenter and reached there as dataManager, which initializeView
 * uses to read the current user.
 */
class MePresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val mainPresenter: MainActivityPresenter,
    private val userManager: UserManager,
    private val userNavigator: UserNavigator,
    private val surgeryNavigator: SurgeryNavigator,
    private val ordersManager: OrdersManager,
    private val exemptionNavigator: ExemptionNavigator,
    private val addressNavigator: AddressNavigator,
    private val authManager: AuthManager,
    private val paymentClient: PaymentClient,
    private val basketManager: BasketManager,
    private val orderNavigator: OrderNavigator,
    private val pharmacyNavigator: PharmacyNavigator,
) : BasePresenter<MeView>(dataManager) {

    /**
     * Refreshed on every preference load; the list is only built when this is non-null, so a
     * missing user leaves the view without a list.
     */
    private var user: User? = null
    /**
     * Null until the first preference callback, and createActions does nothing while it is null;
     * the surgery, exemption and pharmacy click branches read it to choose their target.
     */
    private var userPreferences: UserPreferences? = null

    /**
     * Each Action built in createActions carries one of these strings, and onItemClicked matches
     * item.clickAction against them by equality. The find-pharmacy row uses either PHARMACY or
     * CLASSIC_MODE, depending on Utils.isHealthera().
     */
    @Retention
    annotation class ClickAction {
        companion object {
            var PROFILE = "profile"
            var ORDERS = "orders"
            var DEPENDENT_ADD = "dependent_add"
            var ADDRESS = "address"
            var PHARMACY = "pharmacy"
            var PHARMACY_DETAILS = "pharmacy_details"
            var SURGERY = "surgery"
            var EXEMPTION = "exemption"
            var PAYMENT_DETAILS = "payment_details"
            var ABOUT_N_LEGAL = "about_n_legal"
            var NOTIFICATION_SETTINGS = "notification_settings"
            var INVITE_FRIEND = "invite_friend"
            var CONTACT_SUPPORT = "contact_support"
            var CLASSIC_MODE = "classic_mode"
            var MARKET_PLACE_MODE = "marketplace_mode"
            var LOGOUT = "logout"
        }
    }

    /**
     * Order matters: the listener is registered before the first build, so a preference change
     * after attach rebuilds the list. The cast throws ClassCastException if the current activity
     * is not a MainActivity. Exemption fetch errors go to onError.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        userManager.fetchExemptions { error: Throwable -> onError(error) }
        (userNavigator.currentActivity() as MainActivity).addUserPreferencesChangeListener { initializeView() }
        initializeView()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Logged on every resume, not just on the first attach, so returning to the screen counts
        // again.
        analyticsManager.user.profileViewLoaded()
    }

    /**
     * In the preference callback, the list is first built with no dependents so the screen fills
     * at once. If userManager.dependents is non-null, its result triggers a second build with the
     * dependents, and a failure triggers a rebuild with an empty list. A failed preference load
     * goes to showError, and the list is left unchanged.
     */
    private fun initializeView() {
        userManager.userPreference({ userPreferences ->
            this.userPreferences = userPreferences
            user = dataManager.user
            user?.let {
                createActions(ArrayList())
                val dependentList = userManager.dependents
                dependentList?.apply {
                    subscribe({ dependents -> createActions(dependents.toMutableList()) }, { e -> createActions(ArrayList()) })
                }
            }
        }) { t: Throwable -> showError(t) }
    }

    /**
     * Sections are always added in this order: personal rows, the optional pharmacy block, the
     * dependents header with the add row and each dependent, the other rows, the optional
     * find-pharmacy row, and logout last. Nothing is sent to the view while userPreferences is
     * null.
     */
    private fun createActions(dependents: MutableList<Dependent> = ArrayList()) {
        userPreferences?.let {
            val itemList = arrayListOf<Item>()
            itemList.add(Action.header(getString(R.string.personal)))
            itemList.add(Action.input(getString(R.string.my_details), "", R.drawable.ic_user_primary, ClickAction.PROFILE))
            itemList.add(Action.input(getString(R.string.my_orders), "", R.drawable.ic_my_orders, ClickAction.ORDERS))
            itemList.add(Action.input(getString(R.string.my_addresses), R.drawable.ic_address_location, ClickAction.ADDRESS))
            // Both cases use the SURGERY key. onItemClicked tells them apart by checking
            // preferredSurgery again, not by looking at the row.
            it.preferredSurgery?.apply {
                itemList.add(Action.action(name, getString(R.string.text_change_surgery), R.drawable.ic_gp_surgery, ClickAction.SURGERY))
            } ?: itemList.add(Action.input(getString(R.string.set_registered_gp), R.drawable.ic_gp_surgery, ClickAction.SURGERY))
            var exemptionsTitle = getString(R.string.exemptions)
            // Only the first character of the status is appended. For example, status "X1" with a
            // non-paying user gives a title of the exemptions text followed by " - X". A paying
            // user or an empty status keeps the bare title.
            if (!TextUtils.isEmpty(it.exemptionStatus) && !this@MePresenter.userManager.isPaying(null)) {
                exemptionsTitle = "$exemptionsTitle - ${it.exemptionStatus[0]}"
            }
            // An expired certificate makes the row an action with the expired label; otherwise it
            // is a plain input row.
            if (it.exemptionCertificateExpired()) {
                itemList.add(Action.action(exemptionsTitle, getString(R.string.expired), R.drawable.ic_exemption, ClickAction.EXEMPTION))
            } else {
                itemList.add(Action.input(exemptionsTitle, R.drawable.ic_exemption, ClickAction.EXEMPTION))
            }
            if (ordersManager.hasPaymentEnabled()) {
                itemList.add(Action.input(getString(R.string.payment_details), R.drawable.ic_payment, ClickAction.PAYMENT_DETAILS))
            }
            // In marketplace mode, the row is the cached last-used pharmacy under its own header
            // and opens its details. Otherwise it is the preferred pharmacy with a switch label
            // that triggers MARKET_PLACE_MODE. With no pharmacy in the chosen branch, no row is
            // added.
            if (userManager.isMarketPlaceMode) {
                lastUsedPharmacy?.apply {
                    itemList.add(Action.header(getString(R.string.last_used_pharmacy)))
                    itemList.add(Action.input(pharmacyName, R.drawable.ic_heart, ClickAction.PHARMACY_DETAILS))
                }
            } else {
                it.preferredPharmacy?.apply {
                    itemList.add(Action.action(pharmacyName, getString(R.string.switch_pharmacy), R.drawable.ic_heart, ClickAction.MARKET_PLACE_MODE))
                }
            }
            itemList.add(Action.header(getString(R.string.dependents)))
            itemList.add(Action.input(getString(R.string.add_a_dependent), R.drawable.ic_users, ClickAction.DEPENDENT_ADD))
            itemList.addAll(dependents)
            itemList.add(Action.header(getString(R.string.other)))
            itemList.add(Action.input(getString(R.string.legal_and_about), R.drawable.ic_legal, ClickAction.ABOUT_N_LEGAL))
            itemList.add(Action.input(getString(R.string.invite_a_friend), R.drawable.ic_invite, ClickAction.INVITE_FRIEND))
            itemList.add(Action.input(getString(R.string.notifications), R.drawable.ic_bell, ClickAction.NOTIFICATION_SETTINGS))
            itemList.add(Action.input(getString(R.string.customer_support), R.drawable.ic_support_channel, ClickAction.CONTACT_SUPPORT))
            // && binds tighter than ||. The row therefore shows whenever no pharmacy is nominated,
            // or in marketplace mode when the findPharmacy feature flag is on. For example, a
            // nominated pharmacy outside marketplace mode hides the row.
            if (!userManager.hasNominatedPharmacy || userManager.isMarketPlaceMode && userManager.featureManager.user().findPharmacy) {
                val clickAction = if (Utils.isHealthera()) ClickAction.CLASSIC_MODE else ClickAction.PHARMACY
                itemList.add(Action.input(getString(R.string.find_your_pharmacy), R.drawable.ic_search_pharmacy, clickAction))
            }
            // Falls back to the literal "Logout" when the resource string is null or blank.
            itemList.add(Action.input(getString(R.string.log_out_text).takeIf { text -> !text.isNullOrBlank() } ?: "Logout", R.drawable.ic_logout, ClickAction.LOGOUT))
            // Dropped silently if the view has detached by the time the callbacks arrive.
            view?.displayActionList(itemList)
        }
    }

    /**
     * Read from mainPresenter on first access and then kept for the presenter's lifetime. A
     * pharmacy used later is not picked up until a new presenter is created.
     */
    private val lastUsedPharmacy: Pharmacy? by lazy {
        mainPresenter.getLastUsedPharmacy()
    }

    /**
     * Dependent rows open that dependent. Action rows are dispatched on their clickAction string,
     * and any other Item type or unmatched key does nothing.
     */
    fun onItemClicked(item: Item) {
        when {
            item is Dependent -> {
                showDependent(item)
            }
            item is Action -> {
                when (item.clickAction) {
                    ClickAction.PROFILE -> {
                        analyticsManager.profile.myDetails()
                        (userNavigator.profile())
                    }
                    ClickAction.ORDERS -> {
                        orderNavigator.orders()
                    }
                    ClickAction.ADDRESS -> {
                        analyticsManager.profile.addresses()
                        addressNavigator.addresses()
                    }
                    ClickAction.DEPENDENT_ADD -> {
                        analyticsManager.user.addDependentStarted()
                        userNavigator.addDependent()
                    }
                    // The analytics event is logged straight away, even if the user cancels the
                    // basket dialog. It counts as a change when a preferred pharmacy exists and as
                    // a nomination otherwise.
                    ClickAction.PHARMACY -> {
                        checkBasket { mainPresenter.changePharmacy() }
                        if (userPreferences?.preferredPharmacy != null) {
                            analyticsManager.pharmacy.changePharmacy()
                        } else {
                            analyticsManager.pharmacy.nominatePharmacy()
                        }
                    }
                    ClickAction.PHARMACY_DETAILS -> {
                        // Uses the same cached pharmacy that built the row, so the details always
                        // match the label shown.
                        lastUsedPharmacy?.let { pharmacyNavigator.pharmacyDetails(it) }
                    }
                    // With a preferred surgery, its details open. Otherwise the surgery list opens
                    // with a null argument to start nomination. Each path logs its own analytics
                    // event.
                    ClickAction.SURGERY -> {
                        userPreferences?.preferredSurgery?.let {
                            surgeryNavigator.surgeryDetails(it)
                            analyticsManager.surgery.viewGPSurgery()
                        } ?: run {
                            surgeryNavigator.surgeries(null)
                            analyticsManager.surgery.nominateGPSurgery()
                        }
                    }
                    // Any non-null status, even an empty one, opens the view screen; only a null
                    // status leads to selection.
                    ClickAction.EXEMPTION -> {
                        analyticsManager.profile.changeExemptions()
                        (userPreferences?.exemptionStatus?.let { exemptionNavigator.viewExemption() }
                            ?: exemptionNavigator.selectExemption())
                    }
                    ClickAction.ABOUT_N_LEGAL -> {
                        analyticsManager.profile.aboutLegal()
                        userNavigator.about()
                    }
                    ClickAction.INVITE_FRIEND -> {
                        userManager.inviteFriendFromProfile(baseActivity)
                    }
                    ClickAction.NOTIFICATION_SETTINGS -> {
                        analyticsManager.profile.notifications()
                        openNotificationsFragment()
                    }
                    ClickAction.CONTACT_SUPPORT -> {
                        analyticsManager.profile.customerSupport()
                        userNavigator.customerSupport()
                    }
                    // Nothing happens until the user confirms. On confirm, the main presenter logs
                    // out, then the auth logout starts with an empty success callback, and the
                    // payment customer is cleared at once without waiting for that logout to
                    // finish.
                    ClickAction.LOGOUT -> {
                        analyticsManager.profile.logout()
                        userNavigator.currentActivity().showConfirmationAlert(
                            getString(R.string.are_you_sure_to_logout),
                            DialogInterface.OnClickListener { dialog, which ->
                                mainPresenter.logout()
                                authManager.logout({ }) { error -> onError(error) }
                                paymentClient.clearCustomerInstance()
                            },
                            null,
                        )
                    }
                    ClickAction.PAYMENT_DETAILS -> {
                        userNavigator.paymentMethods()
                    }
                    ClickAction.CLASSIC_MODE -> {
                        checkBasket {
                            analyticsManager.marketplace.mpFindPharmacyStart()
                            pharmacyNavigator.switchToClassicMode()
                        }
                    }
                    // Runs only after the basket check and only when a preferred pharmacy exists.
                    // A non-edition pharmacy goes through switchToMarketPlace, whose callback
                    // shows progress, updates the mode, and then rechecks the mode and hides
                    // progress. An edition pharmacy opens the edition pharmacy list instead.
                    ClickAction.MARKET_PLACE_MODE -> {
                        checkBasket {
                            userPreferences?.preferredPharmacy?.let { preferredPharmacy ->
                                if (!preferredPharmacy.isEdition) {
                                    pharmacyNavigator.switchToMarketPlace(
                                        preferredPharmacy.pharmacyName
                                    ) {
                                        view.showProgress()
                                        userManager.updateToMarketPlaceMode(
                                            {
                                                mainPresenter.checkMode()
                                                view.dismissProgress()
                                            }
                                        ) { onError(it) }
                                    }
                                } else {
                                    pharmacyNavigator.listEditionPharmacies()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty basket runs the handler straight away. A basket with items shows a confirm
     * dialog: confirming deletes the basket under a progress indicator and runs the handler only
     * after deletion succeeds, while cancelling or a deletion error means the handler never runs.
     */
    private fun checkBasket(responseHandler: () -> Unit) {
        basketManager.basket.let {
            if (it != null && !it.isEmpty()) {
                view.showConfirmationAlert(
                    getString(R.string.title_change_pharmacy),
                    getString(R.string.message_basket_clear),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    { dialog, _ ->
                        dialog.dismiss()
                        view.showProgress()
                        basketManager.deleteBasket({ dismissProgress(); responseHandler() }) { onError(it) }
                    },
                    { dialog, _ -> dialog.dismiss() })
            } else {
                responseHandler()
            }
        }
    }

    private fun openNotificationsFragment() {
        // Starts nothing if the view, its fragment or its activity is null at click time.
        view?.baseFragment?.baseActivity?.startActivity(NotificationSettingsActivity::class.java)
    }

    private fun showDependent(dependent: Dependent) {
        (userNavigator.dependent(dependent))
    }

    /**
     * Returns false for every call from this presenter.
     */
    override fun shouldDisplayError(): Boolean {
        return false
    }
}
