/*
 * Coordinates the main tabbed screen: which bottom-navigation tab and fragment are shown, the
 * routing of notification and home-card taps, and the badge counts for chat, basket, medicines and
 * alarms. Attaching the view starts a refresh that loads user preferences and then fans out to the
 * managers for user, medicines, schedules, pharmacy services, appointments and basket, each
 * running on its own. Several flows share the cached `userPreferences` and `user` fields: they
 * read the copy held by the data manager first and fetch through `UserManager` only when it is
 * missing. A failed preferences load always sends the user to the welcome screen after logout. Tab
 * changes go through the bottom navigation view or straight to `changeFragment`, which reuses a
 * fragment of the same class when the fragment manager already holds one.
 */
package com.jalrerel.ui.screens

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.jalrerel.ApplicationPresenter
import com.jalrerel.FirebasePushMessagesService
import com.jalrerel.HealtheraApplication
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.getApplication
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.parseNotification
import com.jalrerel.logDebug
import com.jalrerel.notifications.MarketingNotification
import com.jalrerel.notifications.MedicineNotification
import com.jalrerel.notifications.OrderNotification
import com.jalrerel.notifications.OrderScheduleNotification
import com.jalrerel.notifications.ServiceNotification
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.basket.BasketFragment
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.carer.AddDependentActivity
import com.jalrerel.ui.screens.home.HomeFragment
import com.jalrerel.ui.screens.home.adherences.ActionEventViewModel
import com.jalrerel.ui.screens.home.adherences.EventAction
import com.jalrerel.ui.screens.me.MeFragment
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.MedicinesHomeFragment
import com.jalrerel.ui.screens.orderSchedules.OrderSchedulesFragment
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.listing.OrdersFragment
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.profile.ProfileActivity
import com.jalrerel.ui.screens.register.DownloadPharmacyAppDialog
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import javax.inject.Inject

class MainActivityPresenter @Inject constructor(
    dataManager: DataManager?,
    var applicationPresenter: ApplicationPresenter,
    var medicationsNavigator: MedicationsNavigator,
    var ordersManager: OrdersManager,
    var userManager: UserManager,
    private val medicationsManager: MedicationsManager,
    var pharmacyNavigator: PharmacyNavigator,
    var orderNavigator: OrderNavigator,
    var pharmacyManager: PharmacyManager,
    internal val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator,
    var userNavigator: UserNavigator,
    var authManager: AuthManager,
    var surgeryNavigator: SurgeryNavigator,
    var analyticsManager: AnalyticsManager,
    val basketManager: BasketManager,
    var surgeryManager: SurgeryManager
) :
    BasePresenter<MainView>(
        dataManager
    ) {
    /**
     * Tab id kept by the presenter; `selectTab` takes its own parameter of the same name and does
     * not read this field.
     */
    var currentTabId = 0

    /**
     * User copied from the data manager when preferences finish loading; it stays null until then,
     * and `refreshUnreadCount` does nothing while it is null.
     */
    var user: User? = null
    /**
     * The one white-label download dialog, kept so that a second one is not opened while this one
     * is showing.
     */
    var dialog: DownloadPharmacyAppDialog? = null
    var setUpFirstOrderSchedule = false
    /**
     * Holds the result of the last NHS social login that `nhsLogin` started.
     */
    var socialLoginManager: SocialLoginManager? = null
    /**
     * Cached preferences shared by the pharmacy, chat, surgery and unread-count flows; several of
     * them overwrite it from the data manager before they use it.
     */
    var userPreferences: UserPreferences? = null
    /**
     * Simple class name of the last fragment `changeFragment` switched to, which is also the key
     * used to find a reusable fragment.
     */
    var currentFragmentTag: String = "Home"
    /**
     * Listeners called on every preferences emission that `onCreate` subscribes to, in the order
     * they were added.
     */
    var onUserPreferenceChangeListener = mutableListOf<OnActionListener<UserPreferences>>()
    var isOrderExist = false
    /**
     * Read once at construction from the stored "OrdersExist" flag; a null data manager or
     * preferences manager leaves it false.
     */
    init {
        isOrderExist = dataManager?.preferencesManager?.getBoolean("OrdersExist", false) == true
    }
    var homeItems: List<Item> = ArrayList()

    fun getDataManager(): DataManager = dataManager

    fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * Returns the pharmacy the user most likely wants right now. In marketplace mode it takes the
     * newest order that is not OTC-only and looks up its pharmacy id in the loaded pharmacies.
     * When that id is not in the list, it builds a `Pharmacy` from the order's embedded name,
     * address and hours. In classic mode it returns the preferred pharmacy from the cached
     * preferences.
     */
    fun getLastUsedPharmacy(): Pharmacy? {
        return if (userManager.isMarketPlaceMode) {
            // Sorted newest first, so `firstOrNull` picks the most recent qualifying order.
            val orders = ordersManager.orders.sortedByDescending { it.dateCreated }
            val order = orders.firstOrNull{!it.isOTCOnly}
            val pharmacy = order?.pharmacy
            val findFirst = pharmacyManager.pharmacies.firstOrNull { it.id == order?.pharmacyId }
            // The order references a pharmacy that is not loaded, so a minimal copy is built from
            // the order's own data rather than returning null.
            if (findFirst == null && order?.pharmacyId != null) {
                val lastPharmacy = Pharmacy()
                lastPharmacy.pharmacyId = order.pharmacyId
                lastPharmacy.pharmacyName = pharmacy?.pharmacyName
                lastPharmacy.pharmacyAddress = pharmacy?.pharmacyAddress
                lastPharmacy.openingHours = pharmacy?.openingHours
                lastPharmacy
            } else {
                findFirst
            }
        } else {
            userPreferences?.preferredPharmacy
        }
    }

    /**
     * Decides the start-up path. A new user who arrived without a "PharmacyName" extra gets the
     * tab chosen and the new-user flow started at once. In every other case dependents, medicines
     * and reminders are fetched, and the tab is chosen only after orders load. The preferences
     * listener, basket badge listener and landing analytics are set up in both cases.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        var isNewUser = false
        val intent = view?.intent
        if (intent != null) {
            isNewUser = intent.getBooleanExtra("NewUser", false)
        }
        var needToFetchUserData = true
        // Example: extras NewUser=true with no PharmacyName leaves `needToFetchUserData` false, so
        // the fetches below are skipped; NewUser=true with a pharmacy name still fetches.
        if (isNewUser) {
            val pharmacyName = view?.getBaseActivity()?.intent?.getStringExtra("PharmacyName")
            if (TextUtils.isEmpty(pharmacyName)) {
                needToFetchUserData = false
                handleDefaultTabSelection(savedInstanceState)
                handleNewUser()
            }
        }
        if (needToFetchUserData) {
            userManager.fetchDependents({}, {})
            medicationsManager.fetchMedicinesAndReminders(
                {},
                {}
            )
            // The default tab waits for orders so that the pharmacy/orders tab and any
            // notification routing see loaded order data.
            ordersManager.orders {
                handleDefaultTabSelection(savedInstanceState)
            }
        }

        // Each preferences emission is passed to every registered listener and also makes the menu
        // visible; errors go to the shared throwable handler.
        userManager.observeUserPreferences({
            onUserPreferenceChangeListener.forEach { listener ->
                listener.onAction(it)
            }
            view?.menuVisibility(true)
        }, {
            onThrowableError(it)
        })

        basketManager.onBasketChangeListener {
            setBasketBadgeCount(it)
        }

        if(userManager.isMarketPlaceMode)
            analyticsManager.marketplace.mpHomeLanded()
        else
            analyticsManager.marketplace.classicHomeLanded()
    }
    /**
     * Runs only when the "add medicine for new user" home event is still active. Because the
     * `else` binds to the inner `if`, an unlinked user goes straight to `firstOrder`. A linked
     * user first loads all medicines so that `isMedicinesExist` reflects the stored
     * "MedicineExist" flag. `firstOrder` then runs whether that load succeeds or fails.
     */
    private fun handleNewUser() {
        if (dataManager.preferencesManager.getActionEventStatus(EventAction.ADD_MEDICINE_NEW_USER.toString()))
            if (userManager.isLinked()) {
                showProgress()
                medicationsManager.fetchAllMedicines(responseHandler = {
                    isMedicinesExist =
                        dataManager.preferencesManager.getBoolean("MedicineExist", false)
                    handleFirstOrder()
                }, errorHandler = {
                    handleFirstOrder()
                })
            }
            else firstOrder()
    }
    /**
     * Closes the progress indicator opened in `handleNewUser` before choosing between a new order
     * and adding a medicine.
     */
    private fun handleFirstOrder() {
        dismissProgress()
        firstOrder()
    }

    /**
     * Refreshes the cached preferences from the user manager and uses the preferred pharmacy id as
     * the chat to count.
     */
    fun getChatBadgeCount(onActionListener: OnActionListener<Int>) {
        userPreferences = userManager.userPreference
        getChatBadgeCount(userPreferences?.preferredPharmacyId, onActionListener)
    }

    /**
     * In marketplace mode the count is worked out after orders load and is reported to the
     * listener whether that load succeeds or fails. In classic mode the stored count for the given
     * pharmacy is read and reported at once. A null pharmacy id outside marketplace mode means the
     * listener is never called.
     */
    private fun getChatBadgeCount(pharmacyId: String?, onActionListener: OnActionListener<Int>) {
        if (userManager.isMarketPlaceMode) {
            ordersManager.orders({
                dataManager.getChatUnreadCount(onActionListener)
            }, {
                dataManager.getChatUnreadCount(onActionListener)
            })
        } else if (pharmacyId != null) {
                ordersManager.orders({}, {})
                val unreadCount = dataManager.getChatUnreadCount(pharmacyId)
                onActionListener.onAction(unreadCount)
        }
    }

    /**
     * A saved instance state restores the tab directly through `selectTab`. A fresh launch instead
     * sets the bottom navigation selection from the "DefaultTabId" extra, which defaults to
     * schedules, and then handles any notification carried by the intent. The pharmacy invitation
     * alert is shown in either case when the intent names a pharmacy.
     */
    private fun handleDefaultTabSelection(savedInstanceState: Bundle?) {
        val activity = view?.getBaseActivity()
        val intent = activity?.intent
        if (savedInstanceState != null) {
            val tabId = savedInstanceState.getInt("CurrentTab")
            selectTab(tabId)
        } else {
            if (intent != null) {
                val tabId = intent.getIntExtra("DefaultTabId", R.id.action_schedules)
                view?.getBottomNavigationView()?.selectedItemId = tabId
            }
            handleNotifications(intent)
        }
        showPharmacyInvitation(intent?.getStringExtra("PharmacyName"))
    }

    /**
     * Shows at most one order prompt, in priority order: a paid order that has no delivery slot,
     * then an order eligible to switch to delivery, then an order still without feedback. Nothing
     * happens unless the user belongs to the same chain, and without paid delivery only the
     * feedback prompt is considered.
     */
    private fun checkOrderStatus() {
        if (userManager.belongsToSameChain()) {
            if (pharmacyManager.hasPaidDelivery()) {
                ordersManager.findPaidOrderWithoutTimeSlot({ paidOrder: Order? ->
                    if (paidOrder != null) {
                        orderNavigator.presentDeliveryTimeSlot(paidOrder.orderId)
                    } else {
                        ordersManager.findOrderWithDeliveryEligible({ eligibleOrder: Order? ->
                            if (eligibleOrder != null) {
                                switchDeliveryOrderNavigator.switchToDelivery(eligibleOrder.orderId)
                            } else {
                                orderWithoutFeedback()
                            }
                        }) { t: Throwable -> onThrowableError(t) }
                    }
                }) { t: Throwable ->
                    onThrowableError(
                        t
                    )
                }
            } else {
                orderWithoutFeedback()
            }
        }
    }

    /**
     * Opens the feedback screen for the order the manager reports as lacking feedback; a null
     * order means no prompt is shown.
     */
    internal fun orderWithoutFeedback() {
        ordersManager.orderWithoutFeedback(
            { order: Order? -> order?.let { orderNavigator.feedback(it.orderId) } }
        ) { t: Throwable -> onThrowableError(t) }
    }

    /**
     * Maps a bottom navigation item id to its fragment. The pharmacy item shows orders in
     * marketplace mode and the pharmacy home otherwise; an unknown id changes nothing beyond
     * hiding the home icon.
     */
    fun selectTab(currentTabId: Int) {
        view?.getBaseActivity()?.hideHomeIcon()
        when (currentTabId) {
            R.id.action_me -> changeFragment(MeFragment())
            R.id.action_medicines -> changeFragment(MedicinesHomeFragment())
            R.id.action_order_schedules -> changeFragment(OrderSchedulesFragment())
            R.id.action_pharmacy -> {
                if (userManager.isMarketPlaceMode)
                    showOrders()
                else showPharmacy()
            }
            R.id.action_schedules -> changeFragment(HomeFragment())
        }
    }

    fun selectOrders() {}

    fun showHome() {
        showTabSelected(R.id.action_schedules)
    }

    fun showOrderSchedules() {
        showTabSelected(R.id.action_order_schedules)
    }

    /**
     * Switches the activity to a fragment of the given class. If the fragment manager already
     * holds one whose simple class name matches, that instance is reused instead of the new one.
     * The bundle replaces the reused fragment's arguments, so passing null clears them. Any
     * exception thrown during the switch is discarded by `runCatching`, which leaves the current
     * screen in place.
     */
    fun changeFragment(baseFragment: BaseFragment<*>, bundle: Bundle? = null) {
        val baseActivity = view?.getBaseActivity()
        if (baseActivity != null) {
            runCatching {
                // Compared with `!=`, so calling with the fragment that is already current does
                // nothing.
                if (baseActivity.currentFragment != baseFragment) {
                    currentFragmentTag = baseFragment.javaClass.simpleName
                    val fragments = baseActivity.supportFragmentManager.fragments
                    val existingFragment = fragments.firstOrNull {
                        it.javaClass.simpleName == currentFragmentTag
                    } as? BaseFragment<*>
                    if (existingFragment != null) {
                        existingFragment.arguments = bundle
                        baseActivity.changeFragment(existingFragment)
                        baseActivity.setDefaultColor()
                        baseActivity.setTitle(existingFragment.getTitle())
                    } else {
                        baseFragment.arguments = bundle
                        baseActivity.changeFragment(baseFragment)
                        baseActivity.setDefaultColor()
                        baseActivity.setTitle(baseFragment.getTitle())
                    }
                }
            }
        }
    }

    private fun showOrders() {
        changeFragment(OrdersFragment())
    }

    /**
     * Pushes the basket onto the back stack instead of replacing the current tab fragment.
     */
    fun selectBasket() {
        view?.getBaseActivity()?.addToStackFragment(BasketFragment(), true)
    }

    fun select4thTab() {
        showTabSelected(R.id.action_pharmacy)
    }

    fun selectMedicines() {
        showTabSelected(R.id.action_medicines)
    }

    /**
     * Changing the selection of the bottom navigation view goes through the view; this presenter
     * does not call `selectTab` here.
     */
    fun showTabSelected(tabId: Int) {
        view?.getBottomNavigationView()?.setSelectedItemId(tabId)
    }

    /**
     * Selects the pharmacy tab and also shows the pharmacy content directly, which is useful in
     * marketplace mode where that tab would otherwise show orders.
     */
    fun showPharmacySelected(){
        showTabSelected(R.id.action_pharmacy)
        showPharmacy()
    }

    /**
     * Uses the data manager's preferences when it has them and fetches them otherwise; a failed
     * fetch sends the user to the welcome screen after logout.
     */
    private fun showPharmacy() {
        userPreferences = dataManager.userPreferences
        if (userPreferences == null) {
            userManager.userPreference({ userPrefs: UserPreferences ->
                userPreferences = userPrefs
                showPharmacy(userPrefs)
            }) { t: Throwable -> onUserPreferencesError() }
        } else {
            showPharmacy(
                userPreferences
            )
        }
    }

    /**
     * Same cache-then-fetch pattern as `showPharmacy`, but the callback may deliver null
     * preferences, which `selectPharmacy` then treats as having no pharmacy.
     */
    fun changePharmacy() {
        userPreferences = dataManager.userPreferences
        if (userPreferences == null) {
            userManager.userPreference({ userPrefs: UserPreferences? ->
                userPreferences = userPrefs
                selectPharmacy()
            }) { t: Throwable -> onUserPreferencesError() }
        } else {
            selectPharmacy()
        }
    }

    /**
     * With a pharmacy set, an edition pharmacy combined with the `Utils` build check opens the
     * edition pharmacy list, and any other case opens the normal change-pharmacy flow. Without a
     * pharmacy the user is sent to check for a pharmacy invitation.
     */
    private fun selectPharmacy() {
        if (userPreferences != null && userPreferences?.hasPharmacy() == true) {
            val isEdition = userPreferences?.preferredPharmacy?.isEdition == true
            if (isEdition && Utils.isHealthera()) {
                pharmacyNavigator.listEditionPharmacies()
            } else {
                pharmacyNavigator.changePharmacy()
            }
        } else {
            showCheckPharmacyInvitation()
        }
    }

    /**
     * Without a preferred pharmacy the pharmacy home cannot be shown, so the invitation check is
     * opened instead.
     */
    private fun showPharmacy(userPreferences: UserPreferences?) {
        if (userPreferences?.preferredPharmacy != null) {
            changeFragment(PharmacyHomeFragment())
        } else {
            showCheckPharmacyInvitation()
        }
    }

    /**
     * The switch to the Me tab is delayed until after the progress animation, while the invitation
     * check opens at once.
     */
    private fun showCheckPharmacyInvitation() {
        ViewUtils.postDelayedForProgressAnimation { showTabSelected(R.id.action_me) }
        pharmacyNavigator.checkPharmacyInvitation()
    }

    /**
     * A pending app update takes priority; tab relabelling and the unread count refresh run only
     * when no update is waiting.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        if (userManager.isNewVersionAvailable) {
            userNavigator.updateApp()
        } else {
            checkMode()
            refreshUnreadCount()
        }
    }

    /**
     * Offers the white-label app only when the preferred pharmacy's chain bundle id equals this
     * package name and the stored "Download_<package>" flag reads false. Tapping the first action
     * opens the store listing for the package with the "dev" and "uat" substrings removed, so a
     * package ending in "uat" points at the listing without that suffix. The second action saves
     * the flag as true, so the dialog is not offered again for that package.
     */
    private fun checkToDownloadWhiteLabelPharmacyApp(pharmacy: Pharmacy, packageName: String) {
        if (pharmacy.chain?.bundleID == packageName) {
            val appDownloaded = dataManager.preferencesManager.getBoolean("Download_$packageName")
            if (appDownloaded == false) {
                val context = view?.getBaseActivity()
                if (context != null) {
                    // Guard so that repeated attaches, or several packages in the loop, never
                    // stack a second dialog over one that is showing.
                    if (dialog?.isShowing != true) {
                        dialog = DownloadPharmacyAppDialog(context)
                        val loginMethod =  user?.lastLoginMethod ?: "Email"
                        dialog?.show(pharmacy, loginMethod, View.OnClickListener {
                            val url = "https://play.google.com/store/apps/details?id="+packageName.replace("dev","").replace("uat","")+"&;hl=en"
                            context.openUrl(url)
                            dialog?.dismiss()
                        }, {
                            dataManager.preferencesManager.save("Download_$packageName", true)
                            dialog?.dismiss()
                        })
                    }
                }
            }
        }
    }

    /**
     * Relabels the fourth tab: marketplace mode shows it as orders and classic mode as pharmacy,
     * which matches what `selectTab` opens for that item.
     */
    fun checkMode() {
        if (userManager.isMarketPlaceMode) {
            setUserLoginMode(R.drawable.ic_order_list, R.string.orders)
        } else {
            setUserLoginMode(R.drawable.ic_heart_pharmacy, R.string.pharmacy)
        }
    }

    private fun setUserLoginMode(icon: Int, title: Int) {
        view?.getBottomNavigationView()?.menu?.findItem(R.id.action_pharmacy)?.setIcon(icon)
        view?.getBottomNavigationView()?.menu?.findItem(R.id.action_pharmacy)?.setTitle(title)
    }

    /**
     * Starts the preferences-driven refresh and registers it to run again on application lifecycle
     * events. It then subscribes the alarm and medicine badges to change streams keyed by the
     * class names of the adherence and medicine models. Finally, for users marked
     * non-commissionable, it checks each white-label package against the preferred pharmacy.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        refreshData()
        val activity = view?.getBaseActivity()
        val application = activity?.getApplication()
        (application as? HealtheraApplication)?.setApplicationLifeCycleListener { refreshData() }
        // Parsed counts are posted to the main executor before touching the view; a stream error
        // resets the badge to 0.
        medicationsManager.subscribeSingle<Int>(
            PatientAdherence::class.java.name,
            { r ->
                applicationPresenter.mainExecutor
                    .execute { setAlarmsBadgeCount(FormatUtils.parse(r)) }
            }) { e: Throwable ->
            e.printStackTrace()
            setAlarmsBadgeCount(0)
        }
        medicationsManager.subscribeSingle<Int>(
            Medicine::class.java.name, { r ->
                applicationPresenter.mainExecutor
                    .execute { setMedicineBadgeCount(FormatUtils.parse(r)) }
            }) { e: Throwable ->
            e.printStackTrace()
            setMedicineBadgeCount(0)
        }

        val user = userManager.user
        // Runs only when `commissionable` is explicitly false (null does not count) and the
        // `Utils` build check passes.
        if (user?.commissionable == false && Utils.isHealthera()) {
            val additionalPharmacyApps = arrayOf(
                "com.healthera.jalrerel.paydens",
                "com.healthera.jalrerel.paydensdev",
                "com.healthera.jalrerel.paydensuat",
                "com.healthera.jalrerel.dears",
                "com.healthera.jalrerel.dearsdev",
                "com.healthera.jalrerel.dearsuat",
                "com.healthera.jalrerel.lg",
                "com.healthera.jalrerel.lguat",
                "com.healthera.jalrerel.hollowood",
                "com.healthera.jalrerel.hollowooduat",
                "com.healthera.jalrerel.rightmedicine",
                "com.healthera.jalrerel.rightmedicineuat",
                "com.healthera.jalrerel.md",
                "com.healthera.jalrerel.mduat",
            )
            val pharmacy = userManager.userPreference?.preferredPharmacy
            val chain = pharmacy?.chain?.bundleID
            // Both the preferred pharmacy and its chain bundle id must exist; at most the package
            // equal to that bundle id can trigger a dialog.
            if (pharmacy != null && chain != null) {
                for (additionalApp in additionalPharmacyApps) {
                    checkToDownloadWhiteLabelPharmacyApp(pharmacy, additionalApp)
                }
            }
        }
    }

    /**
     * Entry point for each data refresh; a failed preferences load sends the user to the welcome
     * screen after logout.
     */
    private fun refreshData() {
        logDebug(this, "fetching data")
        userManager.userPreference({ userPreferences: UserPreferences ->
            onUserPreferencesLoaded(
                userPreferences
            )
        }) { t: Throwable -> onUserPreferencesError() }
    }

    private fun onUserPreferencesError() {
        userNavigator.welcomeAfterLogout()
    }

    /**
     * Takes the cached user before refreshing it, so `user` holds the previous copy until a later
     * load. The refreshes that follow are started in sequence but do not wait for each other, so
     * any of them may finish first. Their errors pass through `onError`, which drops unknown-host
     * failures.
     */
    private fun onUserPreferencesLoaded(userPreferences: UserPreferences) {
        user = dataManager.user
        this.userPreferences = userPreferences
        userManager.refreshUser({ user: User ->
            dataManager.user = user
        }) { t: Throwable -> onError(t) }

        //Block the user if they don't belong to the same chain
        userManager.refreshUserPreference(userManager.currentUserId, {
            // Runs after the preference refresh succeeds, so the chain check uses the freshly
            // loaded preferences.
            if(!userManager.belongsToSameChain())
                userNavigator.blockUser()
        }, { t: Throwable -> onError(t) })

        authManager.authoriseLegacyToken()
        refreshUnreadCount()
        authManager.registerPushToken { onThrowableError(it) }
        medicationsManager.refreshMedicineTypes { t: Throwable -> onError(t) }
        userManager.refreshDependents { t: Throwable -> onError(t) }
        reloadRemedies()
        medicationsManager.reloadSchedules { t: Throwable -> onError(t) }
        pharmacyManager.loadAppointments { t: Throwable -> onError(t) }
        pharmacyManager.refreshServices { t: Throwable -> onError(t) }
        basketManager.fetchBasket { t: Throwable -> onError(t) }
    }

    /**
     * Loads the user's pharmacies with their unread flags; nothing happens while `user` is still
     * null.
     */
    fun refreshUnreadCount() {
        user?.let { user ->
            val userId = user.userId
            pharmacyManager.userPharmacies(
                userId,
                { pharmacies: List<Pharmacy> -> onUserPharmaciesResponse(pharmacies) }
            ) { t: Throwable -> onThrowableError(t) }
        }
    }

    /**
     * Stores a badge of 1 for each pharmacy flagged unread and 0 otherwise, so a pharmacy with
     * several unread messages still counts as 1. It then pushes an update to the "ChatMessage"
     * subscription and redraws the view's count only while attached.
     */
    private fun onUserPharmaciesResponse(pharmacies: List<Pharmacy>) {
        for (pharmacy in pharmacies) {
            dataManager.saveChatBadgeCount(pharmacy.pharmacyId, if (pharmacy.unread == true) 1 else 0)
        }
        pharmacyManager.createOrGetSubscriptionHandler<Int>("ChatMessage").updateSubscription(1)
        if (isAttached) {
            view?.showChatMessageCount()
        }
    }

    /**
     * Returns the stored count for the preferred pharmacy, or 0 when there are no preferences, no
     * preferred pharmacy or no id.
     */
    fun getUnreadCount(): Int {
        userPreferences?.preferredPharmacy?.pharmacyId?.let {
            return dataManager.getChatUnreadCount(it)
        }
        return 0
    }

    /**
     * Routes a tapped notification to its screen, and the first matching type in the chain wins.
     * Nothing is routed while an app update is pending. After routing, the pending order prompts
     * are checked, except for repeat-order notifications, which open order details themselves. An
     * intent without a notification still checks order prompts.
     */
    fun handleNotifications(intent: Intent?) {
        logDebug("marketing main activity notification intent " + intent?.extras)
        if (intent != null && !userManager.isNewVersionAvailable) {
            val notification = intent.parseNotification()
            if (notification != null) {
                analyticsManager.notification.trackNotificationClicked(notification)
                // Marketing notifications are handed to the application's redirection handler only
                // when they carry an app deep link.
                if (notification.isMarketing()) {
                    (notification as? MarketingNotification)?.let { marketingNotification ->
                        marketingNotification.appDeepLink?.let { deepLink ->
                            view?.getViewContext()?.getApplication()?.handleRedirection(marketingNotification.id, deepLink)
                        }
                    }
                } else if (notification.isOrderSchedule()) {
                    showOrderSchedules()
                    (notification as? OrderScheduleNotification)?.getId()?.let { scheduleId ->
                        orderNavigator.orderScheduleDetails(OrderSchedule(scheduleId))
                    }
                } else if (notification.isRenewCycle()) {
                    selectMedicines()
                    showMedicineDetails((notification as MedicineNotification).remedyId)
                } else if (notification.isMedicineNotification()) {
                    medicationsNavigator.showNotificationReminders(notification as? MedicineNotification)
                } else if (notification.isAppointment()) {
                    showHome()
                } else if (notification.isMessage()) {
                    startPharmacyChatActivity()
                } else if (notification.isService()) {
                    bookService((notification as ServiceNotification).serviceId)
                } else if (notification.isSurgeryNotification()) {
                    showSurgery()
                } else if (notification.isRepeat()) {
                    onOrderNotificationClicked(notification as OrderNotification)
                } else if (notification.isAddMedicineReminder()) {
                    addMedicine()
                } else if (notification.isSelectPharmacyReminder()) {
                    showCheckPharmacyInvitation()
                } else if (notification.isOrderPrescriptionReminder() || notification.isCheckoutReminder()) {
                    selectBasket()
                } else {
                    // Types without a route are cleared from the system tray instead of opening a
                    // screen.
                    view?.let { FirebasePushMessagesService.clearNotifications(it.getViewContext(), notification.type) }
                }
                if(!notification.isRepeat())
                    checkOrderStatus()
            }
            else
                checkOrderStatus()
        }
    }

    /**
     * Refetches preferences when there are none cached or they have no surgery, then opens the
     * surgery if one exists.
     */
    private fun showSurgery() {
        if (userPreferences == null || userPreferences?.preferredSurgery == null) {
            userManager.userPreference({ userPrefs: UserPreferences? ->
                userPreferences = userPrefs
                navigateToSurgery()
            }) { t: Throwable -> onUserPreferencesError() }
        } else {
            navigateToSurgery()
        }
    }

    /**
     * Does nothing when the preferences still have no preferred surgery.
     */
    private fun navigateToSurgery() {
        userPreferences?.preferredSurgery?.let { surgeryNavigator.surgeryDetails(it) }
    }

    private fun showMedicineDetails(remedyId: String) {
        medicationsManager.medicine(remedyId) { remedy: Medicine -> medicationsNavigator.medicineDetails(remedy) }
    }

    /**
     * Tries the stored copy of the order first. When that fails, it shows progress and refreshes
     * the order from the server, and `displayOrderDetails` closes the progress in either case. A
     * notification without an order id does nothing.
     */
    private fun onOrderNotificationClicked(baseNotification: OrderNotification) {
        baseNotification.orderId?.let { orderId ->
            ordersManager.loadOrderOnce(
                orderId,
                { order: Order -> displayOrderDetails(baseNotification, order) }) {
                view?.showProgress()
                ordersManager.refreshOrder(
                    orderId,
                    { order: Order -> displayOrderDetails(baseNotification, order) },
                    { t: Throwable -> onThrowableError(t) }
                )
            }
        }
    }

    /**
     * Picks one action in priority order: review an unrated order, choose a slot for an order
     * without delivery slots, switch an eligible non-delivery order to delivery after opening its
     * details, or just show the details.
     */
    internal fun displayOrderDetails(baseNotification: OrderNotification, order: Order) {
        selectOrders()
        if (baseNotification.leaveReview && order.rating == null) {
            orderNavigator.feedback(order.orderId)
        } else if (baseNotification.selectTimeslot && !order.hasDeliveryTimeSlots()) {
            orderNavigator.presentDeliveryTimeSlot(order.orderId)
        } else if (baseNotification.deliveryEligible && !order.isDeliveryOrder()) {
            showOrderDetailsActivity(order, baseNotification)
            switchDeliveryOrderNavigator.switchToDelivery(order.orderId)
        } else {
            showOrderDetailsActivity(order, baseNotification)
        }
        dismissProgress()
    }

    /**
     * Subscribes to the order-placed event before opening the new order flow, so that a completed
     * order returns the user home with a review prompt.
     */
    fun newOrder() {
        analyticsManager.marketplace.rxStartOrder()
        subscribeOrderPlaced()
        orderNavigator.newOrder()
    }

    fun orderPlaced() {
        showHome()
        askForReview()
    }

    fun askForReview() {
        orderNavigator.askForReview()
    }

    /**
     * The comment flag comes from the notification title: "You have received a comment on your
     * order 12" lowercases to contain the phrase, so the flag is true.
     */
    private fun showOrderDetailsActivity(order: Order, orderNotification: OrderNotification) {
        val orderTitle = orderNotification.getTitle().lowercase()
        orderNavigator.orderDetails(
            order,
            orderTitle.contains("you have received a comment on your order")
        )
    }

    /**
     * Resends one stored adherence with the action derived from it.
     */
    private fun syncAdherence(patientAdherence: PatientAdherence) {
        val adherenceAction = patientAdherence.toAdherenceAction()
        medicationsManager.updateAdherence(patientAdherence, adherenceAction)
    }

    /**
     * Loads the failed adherences once on the IO scheduler and flattens the list so that each item
     * is resent on its own. Errors are only printed, and the subscription is registered through
     * `disposable`.
     */
    fun syncFailedAdherences() {
        disposable(dataManager.loadSingleFailedAdherences().subscribeOn(Schedulers.io())
            .toObservable().flatMapIterable {
                it
            }
            .subscribe({
                syncAdherence(
                    it
                )
            }) {
                it.printStackTrace()
            })
    }

    private fun setMedicineBadgeCount(count: Int) {
        view?.setMedicineBadgeCount(count)
    }

    private fun setAlarmsBadgeCount(count: Int) {
        view?.setAlarmsBadgeCount(count)
    }

    /**
     * Loads medicines for the stored selected dependent. If that dependent cannot be resolved, or
     * none is stored, it falls back to a load with no dependent.
     */
    private fun reloadRemedies() {
        val selectedDependent: String? = dataManager.preferencesManager.getSelectedDependent(
        )
        if (selectedDependent != null) {
            userManager.dependent(selectedDependent, { selected ->
                fetchRemedies(selected)
            }, {
                fetchRemedies()
            })
        } else {
            fetchRemedies()
        }
    }

    private fun fetchRemedies(selected: Dependent? = null) {
        medicationsManager.fetchMedicines(selected) { t: Throwable -> onError(t) }
    }

    fun startPharmacyChatActivity() {
        userPreferences = dataManager.userPreferences
        if (userPreferences == null) {
            userManager.userPreference({ userPrefs: UserPreferences ->
                userPreferences = userPrefs
                startPharmacyChatActivity(
                    userPrefs.preferredPharmacy
                )
            }) { onUserPreferencesError() }
        } else {
            startPharmacyChatActivity(
                userPreferences?.preferredPharmacy
            )
        }
    }

    private fun startPharmacyChatActivity(pharmacy: Pharmacy?) {
        if (pharmacy != null) {
            pharmacyNavigator.messagePharmacy(pharmacy.pharmacyId)
        }
    }

    /**
     * Shows the missed-dose screen only for a "skip" action and only when adherence notifications
     * are turned on.
     */
    fun onMissedAdherence(patientAdherence: PatientAdherence?) {
        if (patientAdherence != null && "skip" == patientAdherence.action
            && dataManager != null && dataManager.preferencesManager.isAdherenceNotificationsOn
        ) {
            medicationsNavigator.missedAdherence(patientAdherence)
        }
    }

    /**
     * An empty or null pharmacy name shows no alert.
     */
    private fun showPharmacyInvitation(pharmacyName: String?) {
        if (!TextUtils.isEmpty(pharmacyName)) {
            view?.showAlertDialog(
                getString(R.string.pharmacy_invited_you, pharmacyName),
                getString(R.string.message_add_medicine),
                null
            )
        }
    }

    /**
     * Clears the application lifecycle listener set in `onViewAttached` so that refreshes stop for
     * a detached view, and drops the basket listeners.
     */
    override fun detach() {
        super.detach()
        val activity = view?.getBaseActivity()
        if (activity != null) {
            (activity.getApplication() as HealtheraApplication).setApplicationLifeCycleListener(null)
        }
        basketManager.removeListeners()
    }

    /**
     * Basket updates that arrive while detached are dropped, not queued.
     */
    private fun setBasketBadgeCount(basketCount: Int) {
        if (isAttached) {
            view?.setBasketBadgeCount(basketCount)
        }
    }

    /**
     * Opens the pharmacy home with the service id in its arguments and marks the pharmacy tab; a
     * null id does nothing.
     */
    private fun bookService(serviceId: String?) {
        if (serviceId != null) {
            val bundle = Bundle()
            bundle.putString("serviceId", serviceId)
            changeFragment(PharmacyHomeFragment(), bundle)
            showTabSelected(R.id.action_pharmacy)
        }
    }

    /**
     * With medicines already on record it goes straight to a new order. Otherwise it opens
     * add-medicine, unless the selected surgery is marked by `isSelectedSurgeryGpsocMandatory`, in
     * which case only the start event is logged.
     */
    fun firstOrder() {
        analyticsManager.marketplace.homeRxStart()
        if (isMedicinesExist) newOrder()
        else if (!surgeryManager.isSelectedSurgeryGpsocMandatory()) {
            addMedicine()
            analyticsManager.marketplace.rxStartAddMedicine()
        }
    }

    /**
     * Set from the stored "MedicineExist" flag in `handleNewUser` and read by `firstOrder`.
     */
    var isMedicinesExist = false
    fun addMedicine() {
        subscribeOrderPlaced()
        medicationsNavigator.showAddMedicine()
        analyticsManager.home.addMedicineStarted()
    }

    /**
     * Keeps a single one-shot subscription. Any earlier one is cancelled first, and the first
     * result or error cancels this one, so `orderPlaced` runs at most once per subscription.
     */
    fun subscribeOrderPlaced() {
        ordersManager.cancelOrderPlacedSubscription()
        ordersManager.subscribeOrderPlaced({ placed ->
            if (placed) orderPlaced()
            ordersManager.cancelOrderPlacedSubscription()
        }, { ordersManager.cancelOrderPlacedSubscription() })
    }

    /**
     * Feature flags are reset to their defaults before the base class handles the cleared tables.
     */
    override fun onTablesCleared(rows: Int) {
        userManager.featureManager.restoreDefaults()
        super.onTablesCleared(rows)
    }

    /**
     * Unknown-host failures, such as having no network, are dropped silently; every other error
     * reaches the base handler.
     */
    override fun onError(throwable: Throwable) {
        if (throwable !is UnknownHostException) {
            super.onError(throwable)
        }
    }

    /**
     * Handles the two home-card actions that need the card's parameter, as an order id or a
     * service id, and passes every other action to the overload below. A delivery-time card
     * without an order id does nothing.
     */
    fun onEventClicked(action: ActionEventViewModel, nhsResponseHandler: () -> Unit, errorHandler: (Throwable) -> Unit) {
        when (action.eventAction) {
            EventAction.BOOK_DELIVERY_TIME -> {
                val bookDeliveryParamOrderId = action.actionParam
                if (bookDeliveryParamOrderId != null)
                    orderNavigator.presentDeliveryTimeSlot(bookDeliveryParamOrderId)
            }
            EventAction.SERVICE_PROMOTION -> {
                bookService(action.actionParam)
            }
            else -> {
                onEventClicked(action.eventAction, nhsResponseHandler, errorHandler)
            }
        }
    }

    /**
     * Runs the screen change and analytics event for each home-card action; a null or unlisted
     * action does nothing. Both NHS actions report back through the given success and error
     * handlers.
     */
    fun onEventClicked(action: EventAction?, nhsResponseHandler: () -> Unit, errorHandler: (Throwable) -> Unit) {
        when (action) {
            EventAction.ADD_DEPENDENT -> {
                analyticsManager.home.addDependentStarted()
                showTabSelected(R.id.action_me)
                view?.getBaseActivity()?.let { AddDependentActivity.start(it)}
            }
            EventAction.ADD_MEDICATION -> {
                addMedicine()
            }
            EventAction.VIEW_REMINDERS -> {
                analyticsManager.home.medicineReminderViewAll()
                medicationsNavigator.showAllReminders()
            }
            EventAction.ADD_ALARM -> medicationsNavigator.reminderMedicines()
            EventAction.SET_REMINDER -> {
                showTabSelected(R.id.action_medicines)
                analyticsManager.home.homeSetReminder()
            }
            EventAction.RENEW_CYCLE -> {
                showTabSelected(R.id.action_medicines)
                orderNavigator.newOrder()
            }
            EventAction.ORDER_MEDICATION -> {   //Order From Home
                showTabSelected(R.id.action_medicines)
                orderNavigator.newOrder()
                analyticsManager.home.homeOrderFirstRepeat()
            }
            EventAction.NOMINATE_PHARMACY -> {
                showCheckPharmacyInvitation()
                analyticsManager.home.homeAddPharmacy()
            }
            EventAction.BOOK_SERVICE -> {
                showTabSelected(R.id.action_pharmacy)
                showPharmacy()
                analyticsManager.home.homeBookService()
            }
            EventAction.INVITE_FRIEND -> {
                view?.getBaseActivity()?.let { userManager.inviteFriendFromHome(it) }
                analyticsManager.home.homeInviteFriend()
            }
            EventAction.LINK_GP -> {
                analyticsManager.nhsLogin.nhsLoginHomeStart()
                nhsLogin(nhsResponseHandler, errorHandler)
            }
            EventAction.ADD_NHS_NUMBER -> {
                analyticsManager.home.homeAddNHSNumber()
                showAddNHSNumber(nhsResponseHandler, errorHandler)
            }
            // When OTC shopping is enabled the user is sent to the pharmacy content; otherwise a
            // promotional products screen is shown.
            EventAction.SHOP_PRODUCTS -> {
                if (pharmacyManager.otcEnabled()) {
                    analyticsManager.otc.homeShopOtc()
                    showPharmacySelected()
                } else {
                    analyticsManager.otc.homeShopOtcTeaser()
                    pharmacyNavigator.promotionProducts()
                }
            }
            else -> {}
        }
    }

    /**
     * Logs the matching dismissal event for known actions, then always marks the event id as
     * inactive so that the card is not offered again.
     */
    fun onDismissActionEvent(id: String, actionEvent: EventAction) {
        when (actionEvent) {
            EventAction.ADD_DEPENDENT -> {
                analyticsManager.home.homeAddDependentDismissed()
            }
            EventAction.ADD_MEDICATION -> {
            }
            EventAction.ORDER_MEDICATION -> {
                analyticsManager.home.homeOrderFirstRepeatDismissed()
            }
            EventAction.RENEW_CYCLE -> {
                analyticsManager.home.homeTreatmentDismiss()
            }
            EventAction.NOMINATE_PHARMACY -> {
                analyticsManager.home.homeAddPharmacyDismissed()
            }
            EventAction.BOOK_SERVICE -> {
                analyticsManager.home.homeBookServiceDismissed()
            }
            EventAction.INVITE_FRIEND -> {
                analyticsManager.home.homeInviteFriendDismissed()
            }
            EventAction.LINK_GP -> {
                analyticsManager.home.homeLinkGPDismissed()
            }
            EventAction.ADD_NHS_NUMBER -> {
                analyticsManager.home.homeAddNHSNumberDismissed()
            }
            EventAction.SET_REMINDER -> {
            }
            else -> {}
        }
        dataManager.preferencesManager.setActionEventStatus(id, false)
    }

    /**
     * Shows an input dialog whose text gets the profile screen's input mask. The confirm button
     * submits the entered value, and the second button opens a separate information dialog.
     */
    private fun showAddNHSNumber(nhsResponseHandler: () -> Unit, errorHandler: (Throwable) -> Unit) {
        val activity = view?.getBaseActivity()
        if (activity != null) {
            val view: View = activity.inflate(R.layout.dialog_input_nhs_number)
            val editText = view.findViewById<EditText>(R.id.editTextInput)
            editText.addTextChangedListener(ProfileActivity.buildMask())
            activity.showCustomAlert(
                activity.getString(R.string.enter_nhs_number), "", view,
                activity.getString(R.string.ok),activity.getString(R.string.learn_more), { dialog, i ->
                    updateNHSNumber(editText.text.toString(), nhsResponseHandler, errorHandler)
                },
                { dialog, i ->
                    val view: View = activity.inflate(R.layout.dialog_nhs_number)
                    activity.showCustomAlert(
                        activity.getString(R.string.enter_nhs_number), null, view,
                        activity.getString(R.string.ok),"", null, null
                    )
                })
        }
    }

    /**
     * A blank entry is ignored without any message. A valid number has its dashes removed before
     * saving, so "123-456-7890" is sent as "1234567890". An invalid number is passed to the error
     * handler as an `AppError`.
     */
    private fun updateNHSNumber(nhsNumber: String, nhsResponseHandler: () -> Unit, errorHandler: (Throwable) -> Unit) {
        if (nhsNumber.isBlank()) return

        if (Utils.isValidNHSNumber(nhsNumber)) {
            showProgress()
            val nhs = nhsNumber.replace("-", "")
            userManager.updateUserNHSNumber(nhs, {
                dismissProgress()
                nhsResponseHandler()
            }, { showOkAlert(it) })
        } else {
            errorHandler(AppError(getString(R.string.invalid_nhs_number)))
        }
    }

    /**
     * With NHS login enabled, a user who can complete linkage is linked with their stored
     * credentials; anyone else starts the "nhs" social login, whose manager is kept in
     * `socialLoginManager`. With NHS login disabled, the preferred surgery's details are opened
     * instead, if there is one.
     */
    fun nhsLogin(nhsResponseHandler: () -> Unit, errorHandler: (Throwable) -> Unit) {
        if (surgeryManager.isNHSLoginEnabled()){
            if (userManager.canUserCompleteLinkage()) {
                val linkageDetails = userManager.user?.gpIntegrationCredentials
                authManager.linkage(
                    linkageDetails, userNavigator, view, { t: Throwable -> errorHandler(t) }
                )
            } else {
                socialLoginManager = authManager.socialLogin(
                    "nhs", view, userNavigator,
                    { nhsResponseHandler() },
                    { t: Throwable -> errorHandler(t) }
                )
            }
        } else {
            userManager.userPreference?.preferredSurgery?.let { surgeryNavigator.surgeryDetails(it) }
        }
    }
}
