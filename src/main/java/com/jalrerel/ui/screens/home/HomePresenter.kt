/*
 * Builds and keeps up to date the home screen's item list. On resume it shows the items saved last
 * time, settles on a postcode (marketplace mode) or the preferred pharmacy (classic mode), and
 * fetches home sections. It also subscribes to appointments, chat messages, today's adherences and
 * orders. Each source stores its data in a field and calls displayRebuildItems, which reruns
 * buildItems over the latest marketplaceItems, so the list always reflects every source at once.
 * onViewPaused cancels those subscriptions and saves the displayed list in mainPresenter.homeItems
 * for the next resume. The public methods route taps on items to navigators and managers.
 */
package com.jalrerel.ui.screens.home

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import com.jalrerel.R
import com.jalrerel.logDebug
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.execute
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.request.HomeSectionRequest
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.HomeSection
import com.jalrerel.data.api.model.response.HomeSectionViewModel
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderProgressItem
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleHomeItem
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.di.ApplicationModule
import com.jalrerel.extensions.dayDifferenceIncluding
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.getColorString
import com.jalrerel.extensions.nowUTC
import com.jalrerel.extensions.openAppSystemSettings
import com.jalrerel.extensions.orderPlacedWithSchedule
import com.jalrerel.extensions.put
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.home.adherences.AdherenceAlarmClickListener
import com.jalrerel.ui.screens.home.adherences.AppointmentActionClickListener
import com.jalrerel.ui.screens.home.adherences.AppointmentViewModel
import com.jalrerel.ui.screens.home.adherences.EventAction
import com.jalrerel.ui.screens.home.adherences.ProgressItem
import com.jalrerel.ui.screens.home.clinic.Clinic
import com.jalrerel.ui.screens.home.clinic.ClinicDetailsActivity
import com.jalrerel.ui.screens.home.component.HomeCDModel
import com.jalrerel.ui.screens.home.component.HomeNotificationData
import com.jalrerel.ui.screens.home.component.Suggestion
import com.jalrerel.ui.screens.home.component.SuggestionType
import com.jalrerel.ui.screens.home.component.Suggestions
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.ui.widgets.ResourceString
import com.jalrerel.ui.widgets.SectionHeader
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Shares state with mainPresenter both ways: homeItems, isOrderExist, isMedicinesExist and
 * setUpFirstOrderSchedule are written here and read back in buildItems.
 */
class HomePresenter @Inject constructor(
    dataManager: DataManager,
    val userManager: UserManager,
    private val userNavigator: UserNavigator,
    private val locationNavigator: LocationNavigator,
    val mainPresenter: MainActivityPresenter,
    private val medicationsManager: MedicationsManager,
    private val pharmacyNavigator: PharmacyNavigator,
    private val ordersManager: OrdersManager,
    private val orderNavigator: OrderNavigator,
    private val pharmacyManager: PharmacyManager,
    private val analyticsManager: AnalyticsManager,
    val basketManager: BasketManager,
    private val surgeryManager: SurgeryManager,
    val medicationsNavigator: MedicationsNavigator
) : BasePresenter<MarketplaceHomeView>(dataManager) {

    /**
     * Holds the appointments subscription. It is cancelled before each resubscription in
     * setUpListeners and again on pause, so only one subscription delivers at a time.
     */
    private var appointmentsHandler: RequestHandler? = null
    /**
     * Starts empty, so the appointments section is left out of buildItems until the flow first
     * emits.
     */
    private var appointments: List<Appointment> = ArrayList()
    private var messageDisposable: Disposable? = null

    /**
     * Holds the sections from the preferences cache or the server. buildItems looks up sections of
     * item types 58, 43, 65, 21 and 57 in it, and handleRedirection and the Shop suggestion search
     * it.
     */
    private var marketplaceItems: List<Item>? = null
    /**
     * A pending treatment id. It is consumed by showTreatmentCard once fresh sections have arrived
     * from homeSections.
     */
    private var categoryGroupRedirectionId: String? = null

    private var adherencesFlowable: RequestHandler? = null
    /**
     * Stays null until the first adherence mapping finishes. Until then buildItems skips the
     * alarms header and the progress item.
     */
    private var patientAdherences: List<PatientAdherence>? = null
    /**
     * Written inside the mapped adherence stream. It decides between the set-up-alarm card and the
     * alarm list, and between viewing reminders and adding an alarm.
     */
    private var hasAdherences = false
    var postcode : String? = null

    override fun onViewResumed() {
        super.onViewResumed()
        logDebug("Home attached")
        // The list saved on the previous pause is shown at once, so the screen is not empty while
        // the fetches below are running.
        view?.displayItems(mainPresenter.homeItems)

        // In marketplace mode the stored postcode is read through a callback before items are
        // fetched. Classic mode passes null straight through and relies on the preferred pharmacy
        // instead.
        if(userManager.isMarketPlaceMode){
            logDebug("Home attached marketplace")
            // Initial marketplace items
            fetchUserPostcode()
        }else {
            postCodeFetched(null)
        }
        setUpListeners()
    }

    /**
     * Cancelling the three subscriptions stops their callbacks from rebuilding the list while
     * paused. Whatever the recycler view currently holds is saved for the next onViewResumed.
     */
    override fun onViewPaused() {
        appointmentsHandler?.cancel()
        adherencesFlowable?.cancel()
        messageDisposable?.dispose()
        persistItems(view.recyclerView?.items)
    }

    private fun addLocation(){
        // When a location is shared, its postcode goes through the same path as a stored one and
        // triggers a fresh fetch of home items.
        locationNavigator.shareLocation({
            postCodeFetched(it.postcode)
        })
    }

    private fun fetchUserPostcode(){
        userManager.homePostCode { t -> postCodeFetched(t) }
    }

    private fun postCodeFetched(code: String?){
        // The stored postcode is read by buildItems for the location row and by browseServices and
        // onTreatmentAction for their location guard.
        postcode = code
        homeItems()
    }

    private fun homeItems(){
        logDebug("Home items")
        val homeRequest = HomeSectionRequest()
        if(userManager.isMarketPlaceMode) {
            // In marketplace mode the request goes out even when the postcode is null.
            homeRequest.postcode = postcode
            fetchHomeItems(homeRequest)
        } else {
            // The id from the preferredPharmacy object is preferred, with preferredPharmacyId as
            // the fallback. If neither exists, no request is made and the list is built only from
            // local data.
            val preferredPharmacyId = userManager.userPreference?.preferredPharmacy?.id
                ?: userManager.userPreference?.preferredPharmacyId
            if(preferredPharmacyId != null){
                logDebug("Home items classic")
                homeRequest.pharmacyId = preferredPharmacyId
                fetchHomeItems(homeRequest)
            }else{
                displayInitialItems(buildItems())
            }
        }
    }

    /**
     * Works in two phases. The JSON stored under "HomeItems" is parsed and shown first if it
     * yields any sections. Then homeSections requests fresh sections, which replace the cached
     * ones when they arrive.
     */
    private fun fetchHomeItems(homeRequest: HomeSectionRequest){
        view?.showProgress()

        val homeItemsText = dataManager.getPreferencesManager().getString("HomeItems")
        val homeItemsResponse = ApplicationModule.gsonBuilder(true)
            .create()
            .fromJson<DefaultResponse<HomeSection>>(homeItemsText, object : TypeToken<DefaultResponse<HomeSection>>() {}.type)
        val homeItems = userManager.buildHomeSections(homeItemsResponse)
        marketplaceItems = homeItems
        // Nothing is shown from the cache when parsing yields no sections. The progress indicator
        // then stays up until the request below completes.
        if(marketplaceItems != null && marketplaceItems?.isNotEmpty()!!){
            displayInitialItems(buildItems(marketplaceItems))
        }
        userManager.homeSections(homeRequest, {
            marketplaceItems = it
            displayInitialItems(buildItems(it))
            // Runs after marketplaceItems is replaced, because handleRedirection searches that
            // field for the pending treatment id.
            showTreatmentCard(categoryGroupRedirectionId)
        }){
            // On failure the error is passed on and the list is rebuilt without any sections, even
            // if cached sections were shown just before.
            onError(it, false)
            displayInitialItems(buildItems())
        }
    }

    private fun displayInitialItems(initialItems: List<Item>){
        view?.dismissProgress()
        // The list is saved before it is displayed, so mainPresenter.homeItems matches what is on
        // screen.
        persistItems(initialItems)
        view?.displayItems(initialItems)
    }

    private fun persistItems(items: List<Item>?){
        mainPresenter.homeItems = items ?: listOf()
    }

    /**
     * Passes the marketplaceItems field explicitly. Calling buildItems() with no argument would
     * drop every server section. This path does not save the list; onViewPaused saves it from the
     * recycler view instead.
     */
    private fun displayRebuildItems() {
        val rebuildItems = buildItems(marketplaceItems)
        logDebug("Home Display Rebuild Items")
        view?.displayItems(rebuildItems)
    }

    /**
     * Runs on every resume. Each cancellable subscription is cancelled or disposed before it is
     * replaced, so repeated resumes do not stack duplicate callbacks on those handles.
     */
    private fun setUpListeners() {
        userManager.subscribeSingle(String.orderPlacedWithSchedule) { _: Boolean ->
            mainPresenter.askForReview()
            mainPresenter.showOrderSchedules()
        }
        userManager.fetchOrderSchedules({},{})
        appointmentsHandler?.cancel()
        // Each emission replaces the appointments list and rebuilds, so the appointments section
        // follows the flow.
        appointmentsHandler = dataManager.flowAppointments().execute({
            appointments = it
            displayRebuildItems()
        }, {})

        messageDisposable?.dispose()
        // Any Int published on "ChatMessage" triggers a rebuild, so the unread-message alert
        // reflects the latest unread count. Errors are only printed.
        messageDisposable = pharmacyManager.subscribe<Int>("ChatMessage", {
            displayRebuildItems()
        }) {
            it.printStackTrace()
        }.disposable()
        fetchAdherences()

        ordersManager.orders(false){
            // The existence flag is written to mainPresenter, which buildItems reads, and to
            // preferences under "OrdersExist" before the rebuild.
            mainPresenter.isOrderExist = it.isNotEmpty()
            dataManager.getPreferencesManager().save("OrdersExist", it.isNotEmpty())
            displayRebuildItems()
        }
    }

    /**
     * Builds the list in a fixed order: the days message, the location or pharmacy row, the alerts
     * (message, delivery, time slot, notifications), the prescription cards, the medicine alarms,
     * the suggestions block, the appointments, services, shop and clinics. Passing null (the
     * default) leaves out every server section.
     */
    private fun buildItems(marketplaceItems: List<Item>? = null): List<Item> {
        val items = mutableListOf<Item>()

        // The same day count picks the plural form and fills its placeholder. If getQuantityString
        // returns null, no message row is added.
        userManager.user?.dateCreated?.also { dateCreated ->
            getQuantityString(
                R.plurals.days_together,
                dateCreated.dayDifferenceIncluding(),
                dateCreated.dayDifferenceIncluding()
            )?.also {
                items.add(Action.message(it))
            }
        }

        if (userManager.isMarketPlaceMode) {
            // With no postcode, a header with an add-location action is shown. Otherwise a type 56
            // row shows the postcode, and tapping it opens changePostcode. postcode!! is non-null
            // there because the empty check failed.
            if(postcode.isNullOrEmpty()){
                items.add(
                    SectionHeader(
                        getString(R.string.see_what_is_near_you, postcode),
                        getString(R.string.add_location)
                    ) { addLocation() }
                )
            }else {
                items.add(
                    ListItemResource(type = 56).add(
                        Resource(
                            value = ResourceString(postcode!!),
                            clickListener = View.OnClickListener { changePostcode() }
                        )
                    )
                )
            }
        }else{
            // The type 13 row is added only when both the preferred pharmacy and its name exist.
            // The pharmacy travels with the row in a Bundle.
            userManager.userPreference?.preferredPharmacy?.also { pharmacy ->
                pharmacy.pharmacyName?.also { pharmacyName ->
                    items.add(
                        ListItemResource(type = 13).add(
                            Resource(
                                value = ResourceString(pharmacyName),
                                data = Bundle().put(pharmacy)
                            )
                        ))
                }
            }
        }

        mainPresenter.getLastUsedPharmacy()?.apply {
            // The unread alert appears only for the last used pharmacy, when its unread count is
            // above zero and messaging is allowed. A tap switches tab and opens that pharmacy's
            // chat.
            if(dataManager.getChatUnreadCount(pharmacyId) > 0 && allowMessaging) {
                items.add(
                    homeAlertItem(
                        63,
                        getString(R.string.you_have_a_new_message),
                        getString(R.string.from_your_pharmacy),
                        R.drawable.ic_new_message
                    ) {
                        messages(pharmacyId)
                    })
            }
        }

        val orders = ordersManager.orders

        // Keeps non-history orders whose slot start, passed through withEndOfDay, is still after
        // now. An order with no start time is dropped by the ?: false. The rest are sorted by
        // start time, and the earliest one that has a slot gives the delivery alert.
        orders.filter {
            !it.isHistory && it.delivery?.timeSlot?.startTime?.withEndOfDay()?.isAfterNow ?: false
        }.sortedBy { it.delivery?.timeSlot?.startTime }.firstOrNull {
            it.delivery?.timeSlot != null
        }?.also { order ->
            order.delivery?.timeSlot?.also { timeSlot ->
                items.add(
                    homeAlertItem(
                        26,
                        getString(R.string.home_delivery),
                        timeSlot.estimatedDelivery,
                        R.drawable.ic_home_delivery
                    ) {
                        orderHelp(order)
                    }
                )
            }
        }

        // Looks only at the order with the greatest timestamp. This type 26 alert can appear
        // alongside the delivery alert above; tapping it opens the slot picker for that order.
        orders.maxByOrNull { it.timestamp }?.also { order ->
            if(order.shouldPromptDeliveryTimeSlot()) {
                items.add(
                    homeAlertItem(
                        26,
                        getString(R.string.home_delivery),
                        getString(R.string.select_time),
                        R.drawable.ic_home_delivery
                    ) {
                        orderNavigator.presentDeliveryTimeSlot(order.orderId)
                    })
            }
        }

        // The alert is added only when notification permission is missing and notifications have
        // not been marked as not needed. A tap opens the app's system settings.
        if(!view.baseFragment.baseActivity.isNotificationPermissionGranted() &&
            !dataManager.getPreferencesManager().isAppNotificationsNotNeeded()) {
            items.add(
                homeAlertItem(
                    5,
                    getString(R.string.push_notifications),
                    getString(R.string.to_allow_order_updates),
                    R.drawable.ic_home_notification
                ) {
                    view?.baseFragment?.baseActivity?.openAppSystemSettings()
                })
        }

        // Collects every prescription card: up to 3 running-late orders (only with orderSLA on),
        // the items of the type 58 section, then either onboarding progress or the Rx card, and
        // the NHS card.
        val homeOrders = HomeCDModel(ArrayList())
        homeOrders.items = mutableListOf()

        if(userManager.featureManager.order().orderSLA) {
            homeOrders.items.addAll(
                ordersManager.orders.filter { it.isRunningLate() }.take(3)
            )
        }

        var shopItem: Item? = null
        var homeTreatmentItem: Item? = null
        var clinics: Item? = null

        marketplaceItems?.also {
            // Only the first section of each type is used. The type 58 section's item count also
            // becomes the order-schedules badge on the main view.
            val homeSection = it.firstOrNull { it.itemType == 58 }
            if (homeSection != null) {

                (homeSection as? HomeSectionViewModel)?.also {
                    homeOrders.items.addAll(it.items)
                    mainPresenter.view?.setOrderSchedulesBadgeCount(it.items.size)
                }
            }
            shopItem = it.firstOrNull { it.itemType == 43 }
            clinics = it.firstOrNull { it.itemType == 65 }
            // A section of either type 21 or type 57 becomes the treatment section, whichever
            // comes first.
            homeTreatmentItem = it.firstOrNull {
                it.itemType == 21 || it.itemType == 57
            }
        }
        // For a user with no order schedules and no orders, the card depends on the state. With no
        // medicines it is the 30 progress card. With medicines it follows firstOrderProgress: 50
        // or 80 give the matching card, and any other value gives none. Once orders exist the Rx
        // card is shown plus the NHS card. With schedules only the NHS card is considered.
        if(!userManager.hasOrderSchedules(userManager.user as Patient?)){
            if(!mainPresenter.isOrderExist){
                if(!mainPresenter.isMedicinesExist){
                    (homeOrders.items as MutableList<Item>).add(
                        OrderProgressItem(
                            "Add a medicine",
                            "Select medicine and place your first prescription order",
                            progress = 30
                        ))
                }else{
                    if(userManager.firstOrderProgress == 50){
                        // The title and message switch on setUpFirstOrderSchedule, which
                        // onAdherenceLoaded sets, so a schedule set-up gets scheduling wording
                        // instead of ordering wording.
                        val title = (if(mainPresenter.setUpFirstOrderSchedule) getString(R.string.finish_scheduling_order) else getString(R.string.finish_placing_order))
                        val message = (if(mainPresenter.setUpFirstOrderSchedule) getString(R.string.click_here_to_complete_schedule)  else getString(R.string.click_here_to_complete_order))
                        (homeOrders.items as MutableList<Item>).add(
                            OrderProgressItem(
                                title,
                                message,
                                50
                            ))

                    }else if(userManager.firstOrderProgress == 80){
                        val title = (if(mainPresenter.setUpFirstOrderSchedule) getString(R.string.one_step_to_schedule)  else getString(R.string.one_last_step_to_order))
                        val message = (if(mainPresenter.setUpFirstOrderSchedule) getString(R.string.click_here_to_finish_scheduling_prescription) else getString(R.string.click_here_to_finish_sending_prescription))
                        (homeOrders.items as MutableList<Item>).add(
                            OrderProgressItem(
                                title,
                                message,
                                80
                            ))
                    }
                }
            }else{
                homeOrders.items.add(getHomeRxItem())
                nhsProgressCard(homeOrders)
            }
        } else {
            nhsProgressCard(homeOrders)
        }

        // Home CD Order Items

        if(homeOrders.items.size > 0){
            // The header shows the card count. For example, 2 late orders plus the NHS card show
            // "3".
            items.add(SectionHeader(getString(R.string.prescriptions), homeOrders.items.size.toString()).apply {
                endResourceDrawable = ResourceDrawable(R.drawable.ic_warning)
            })
            items.add(homeOrders)

            items.addBottomRoundView()
        }

        // The alarms block is built only when medicines exist, a flag that onAdherenceLoaded
        // refreshes.
        if (mainPresenter.isMedicinesExist) {
            val eventGroup = mutableListOf<PatientAdherence>()

            patientAdherences?.also { adherenceList ->
                eventGroup += adherenceList.filter {
                    it.alarmTime.isBeforeNow && !it.isActioned()
                }
                if(eventGroup.size < 2) {
                    eventGroup += adherenceList.filter {
                        it.alarmTime.isAfterNow
                    }
                }
                items += SectionHeader(
                    getString(R.string.medicine_alarms),
                    if (hasAdherences) getString(R.string.see_all) else ""
                ) {
                    onEventClicked(EventAction.VIEW_REMINDERS)
                }.apply {
                    endResourceDrawable = ResourceDrawable(R.drawable.ic_arrow_next)
                }
                if (adherenceList.isNotEmpty()) {
                    // The progress counts actioned alarms against all of today's alarms. For
                    // example, 3 actioned out of 5 gives ProgressItem(3, 5).
                    items += ProgressItem(adherenceList.filter { it.isActioned() }.size, adherenceList.size)
                }
            }

            // The first case that matches decides what is shown: no adherences at all gives the
            // set-up card, an empty group gives the no-alarms message, a group that is fully
            // actioned gives the completed card, and otherwise up to two alarms are listed.
            if(!hasAdherences){
                items.add(
                    homeAlertItem(
                        44,
                        getString(R.string.setup_alarm),
                        getString(R.string.stick_to_adherence_goals),
                        R.drawable.ic_home_alarm
                    ) {
                        onEventClicked(EventAction.ADD_ALARM)
                    })
                items.addBottomRoundView()
            }else if (eventGroup.isEmpty()) {
                items += Action.message(
                    getString(R.string.no_alarms_today)
                ).apply {
                    dataMap = Bundle().put("VerticalPadding", 8)
                }
                items.addBottomRoundView()
            } else if (eventGroup.all {it.isActioned()}) {
                items.add(
                    homeAlertItem(
                        44,
                        getString(R.string.no_alarms_to_action),
                        getString(R.string.marked_off_all_alarms_today),
                        R.drawable.ic_complete,
                        null
                    ) {
                        onEventClicked(EventAction.VIEW_REMINDERS)
                    })
                items.addBottomRoundView()
            } else {
                eventGroup.take(2).forEach {
                    // Each PatientAdherence is added directly as an Item in the list.
                    items += it
                }
                items.addBottomRoundView()
            }
        }
        // Suggestions are inserted at this position once the remaining sections are built
        val suggestionCount = items.size
        // Prescriptions always comes first and alarms always comes last. Services and shop are
        // added only when their sections exist, so the block holds 2 to 4 suggestions.
        val suggestions = mutableListOf<Suggestion>()
        suggestions.add(Suggestion(R.drawable.ic_home_prescriptions, "Prescriptions", SuggestionType.Prescriptions))
        if(appointments.isNotEmpty()){
            val upComing = appointments.filter {
                it.appointmentTime?.isAfter(nowUTC().withTimeAtStartOfDay()) ?: false
            }
            // "See all" is hidden only when there is at most one appointment and at least one of
            // them falls on or after the start of today.
            items += SectionHeader(
                getString(R.string.appointments),
                if(appointments.size <= 1 && upComing.isNotEmpty()) "" else getString(R.string.see_all)) {
                showAppointments()
            }.apply { endResourceDrawable = ResourceDrawable(R.drawable.ic_arrow_next) }

            // Takes the last appointment in the list's order whose time is after now. If there is
            // none, the no-appointment message is shown instead.
            val appointment = appointments.filter {
                it.appointmentTime?.isAfter(nowUTC()) ?: false
            }.lastOrNull()?.takeIf {
                it.appointmentTime?.isAfter(nowUTC()) == true
            }
            if(appointment != null){
                val myPharmacy = appointment.pharmacyId == userManager.userPreference?.preferredPharmacyId
                // Inserting at items.size is the same as appending.
                items.add(items.size, AppointmentViewModel(appointment, myPharmacy))
                items.addBottomRoundView()
            }else{
                items += Action.message(
                    getString(R.string.you_have_no_appointment_today)
                ).apply {
                    dataMap = Bundle().put("VerticalPadding", 8)
                }
                items.addBottomRoundView()
            }
        }

        (homeTreatmentItem as? HomeSectionViewModel)?.also { s ->
            if(s.itemType == 57 || s.itemType == 21) {
                // The header offers "see all" only when the section has items. Tapping it goes
                // through browseServices, including its postcode guard.
                items += SectionHeader(getString(R.string.services),
                            if(s.items.isNotEmpty()) getString(R.string.see_all) else "") {
                    browseServices()
                }.apply { endResourceDrawable = ResourceDrawable(R.drawable.ic_arrow_next) }
            }
            items += s
            items.addBottomRoundView()
            suggestions.add(Suggestion.services())
        }

        shopItem?.also { s ->
            items += SectionHeader( getString(R.string.pharmacy_shop))
            items += s
            items.addBottomRoundView()
            suggestions.add(Suggestion.shop())
        }

        // Clinics get a section but no suggestion.
        clinics?.also { s ->
            items += SectionHeader( getString(R.string.private_clinics))
            items += s
            items.addBottomRoundView()
        }
        suggestions.add(Suggestion.alarms())
        // The three insertions use increasing indexes at the saved position, so each lands after
        // the previous one and shifts every later section down by three.
        items.add(suggestionCount, SectionHeader("Suggestions"))
        items.add(suggestionCount + 1, Suggestions(suggestions))
        items.addBottomRoundView(suggestionCount + 2)
        return items
    }

    /**
     * Builds a one-resource row of the given type: the title as the value, the subtitle at the
     * end, the start icon, and an end icon that defaults to the arrow. Passing null for endRes
     * leaves the end drawable without a resource.
     */
    private fun homeAlertItem(
        type: Int,
        title: CharSequence,
        subtitle: CharSequence,
        startRes: Int,
        endRes: Int? = R.drawable.ic_arrow_next,
        onClickListener: View.OnClickListener? = null
    ) = ListItemResource(type = type).add(
        Resource(
            value = ResourceString(title),
            valueEnd = ResourceString(subtitle),
            start = ResourceDrawable(startRes),
            end = ResourceDrawable(endRes),
            clickListener = onClickListener
        )
    )

    /**
     * The activity is fetched on every call. The lambdas go, in order, to
     * medicationsManager.actionListener: refresh the adapter, rebuild the list, open the
     * missed-adherence screen and refresh, and report an error.
     */
    fun actionListener(): AdherenceAlarmClickListener =
        medicationsManager.actionListener(medicationsNavigator.currentActivity(), {
            view?.recyclerView?.notifyDataSetChanged()
        }, {
            displayRebuildItems()
        }, {
            medicationsNavigator.missedAdherence(it)
            view?.recyclerView?.notifyDataSetChanged()
        }){
            onError(it)
        }

    /**
     * Covers today only, from the start of the day to the end of the day based on nowUTC. The map
     * step does its repository reads in onAdherenceLoaded before the result reaches
     * onAdherenceMappingFinished, and subscribeOn puts that work on the io scheduler.
     */
    private fun fetchAdherences() {
        adherencesFlowable?.cancel()
        adherencesFlowable = dataManager
            .flowPeriodAdherences(
                nowUTC().withTimeAtStartOfDay().getMillis(),
                nowUTC().withEndOfDay().getMillis()
            )
            .subscribeOn(Schedulers.io())
            .map { onAdherenceLoaded(it) }
            .execute({ onAdherenceMappingFinished(it) }, {})
    }

    /**
     * The 90 card needs all of these: NHS login enabled, a user without an NHS id, a current
     * surgery that is not outside England, and a preferred surgery with GPSoC enabled. A null
     * anywhere in the chain means no card.
     */
    private fun nhsProgressCard(homeOrders: HomeCDModel){
        if(surgeryManager.isNHSLoginEnabled()){
            if(userManager.user != null ){
                if (userManager.user?.hasNhsId() != true) {
                    // Show NHS progress card
                    if(!userManager.isCurrentSurgeryOutsideOfEngland()) {
                        if (userManager.userPreference?.preferredSurgery?.isGpsocEnabled() == true) {
                            (homeOrders.items as MutableList<Item>).add(
                                OrderProgressItem(
                                    getString(R.string.complete_your_profile),
                                    getString(R.string.click_here_to_link_with_gp),
                                    90,
                                    R.drawable.ic_home_complete_profile
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the mainPresenter flags and hasAdherences before the rebuild in
     * onAdherenceMappingFinished, so buildItems sees current values. Each medicine with a repeat
     * id gets its order attached. The returned list is what medicationsManager maps from the raw
     * adherences.
     */
    private fun onAdherenceLoaded(list: List<PatientAdherence>): List<PatientAdherence> {
        val medicines = dataManager.medicines().allMedicines
        mainPresenter.isOrderExist = dataManager.ordersRepeats().ordersCount() > 0
        mainPresenter.isMedicinesExist = medicines.isNotEmpty()
        hasAdherences = dataManager.hasAdherences()
        // The schedule flag takes into account both existing orders and the user's order
        // schedules.
        mainPresenter.setUpFirstOrderSchedule = Medicine.setUpFirstOrderSchedule(medicines, mainPresenter.isOrderExist || userManager.orderSchedules.isNotEmpty())

        medicines.forEach { medicine ->
            medicine.repeatId?.also { repeatId ->
                medicine.order = dataManager.ordersRepeats().orderByRepeatId(repeatId)
            }

        }
        return medicationsManager.mapMedicines(list)
    }

    private fun onAdherenceMappingFinished(list: List<PatientAdherence>) {
        patientAdherences = list
        displayRebuildItems()
    }

    /**
     * Returns null when there is no view context. getHomeRxItem then falls back to its literal
     * colours.
     */
    override fun getColorString(colorPrimary: Int): String? {
        view?.viewContext?.let {
            return it.getColorString(colorPrimary)
        }
        return null
    }

    private fun getHomeRxItem(): HomeNotificationData {
        // The title depends on isOrderExist. buildItems adds this card only in the branch where
        // orders exist.
        val title = getString(if(mainPresenter.isOrderExist) R.string.order_your_prescription else R.string.order_your_first_repeat)
        val name = userManager.user?.fullName
        val description = getString(R.string.order_now)
        return HomeNotificationData(
            title = title ,
            description = description ,
            name =name,
            bgColor = getColorString(R.color.colorPrimary) ?: "#2f9a6a",
            headerColor = getColorString(R.color.white) ?: "#FFFFFF",
            descriptionColor = getColorString(R.color.lightGreen) ?: "#EFF9F1",
            titleColor = getColorString(R.color.dark) ?: "#383847",
            nameColor = getColorString(R.color.dark) ?: "#383847",
            actionIcon = ResourceDrawable(R.drawable.ic_arrow_next, R.color.white),
            headerIcon = ResourceDrawable(R.drawable.ic_home_prescriptions))
    }

    fun notifyDataSetChanged(){
        view?.recyclerView?.baseAdapter?.notifyDataSetChanged()
    }


    fun appointmentActionListener(): AppointmentActionClickListener =
        pharmacyManager.appointmentActionListener(pharmacyNavigator) {
            displayRebuildItems()
        }

    // Navigation

    private fun showAppointments() {
        // The analytics event is logged before navigation, for every tap on the appointments "see
        // all".
        analyticsManager.home.homeViewAllAppointments()
        pharmacyNavigator.appointments()
    }

    private fun changePostcode(){
        locationNavigator.mapLocationToPostcode {
            // The chosen postcode is saved to preferences and then goes through postCodeFetched,
            // which refetches home items for it.
            dataManager.preferencesManager.setHomePostcode(it)
            postCodeFetched(it)
        }
    }

    fun notifications() {
        analyticsManager.marketplace.notificationTapped()
        userNavigator.homeNotifications()
    }

    fun onEventClicked(eventAction: EventAction?) {
        // An empty state without an action does nothing when tapped.
        eventAction ?: return
        // Success rebuilds the list. Errors go to onError with true.
        mainPresenter.onEventClicked(eventAction, {
            displayRebuildItems()
        }) {
            onError(it, true)
        }
    }

    fun showAlarmsOrAddNew() {
        // Waits 500 ms, and hasAdherences is read when the delayed block runs, not when the method
        // is called.
        executeWithDelay({
            if (hasAdherences) {
                onEventClicked(EventAction.VIEW_REMINDERS)
            } else {
                onEventClicked(EventAction.ADD_ALARM)
            }
        }, 500)
    }

    /**
     * Starting the first order is delegated to mainPresenter.
     */
    fun prescriptions() = mainPresenter.firstOrder()

    /**
     * Called before toRepeatPrescriptionRequest in orderProgressCardClicked, so the subscription
     * is in place before the checklist can place an order.
     */
    private fun subscribeOrderPlaced() = mainPresenter.subscribeOrderPlaced()

    /**
     * Dispatches on item type: 57 opens the service, 21 browses services, 65 opens the clinic. Any
     * other type is a category. In marketplace mode a category first needs a postcode; without
     * one, the location request is started and nothing else happens.
     */
    fun onTreatmentAction(category: HomeTreatmentItem) {
        if (category.itemType == 57) {
            serviceSelected(category)
        } else if (category.itemType == 21) {
            browseServices()
        } else if(category.itemType == 65){
            showClinicDetails(category)
        } else {
            if(userManager.isMarketPlaceMode){
                if(postcode.isNullOrEmpty()){
                    addLocation()
                    return
                }
            }
            analyticsManager.marketplace.homeTreatmentStart()
            CategoryGroup(
                category.id,
                category.title,
                category.pharmacyId,
                category.organisation
            ).also {
                // A category with an organisation opens the categories screen. Without one,
                // promotion products are listed by the category title alone.
                if (category.organisation != null) {
                    pharmacyNavigator.categories(it)
                } else {
                    pharmacyNavigator.promotionProducts(Category(category.title))
                }
            }
        }
    }

    fun showClinic(id: String){
        // The clinic passed on carries only its id, with no title, details or image.
        val clinic = Clinic()
        clinic.id = id
        showClinic(clinic)
    }

    private fun showClinic(clinic: Clinic){
        pharmacyNavigator.currentActivity().presentActivity(ClinicDetailsActivity::class.java, clinic)
    }

    private fun showClinicDetails(item: HomeTreatmentItem){
        // Copies the item's id, title, description and background into the clinic before logging
        // analytics and opening it.
        val clinic = Clinic()
        clinic.id = item.id
        clinic.title = item.title
        clinic.details = item.description
        clinic.image = item.background
        analyticsManager.marketplace.clinicPromoClicked(clinic)
        showClinic(clinic)
    }

    fun serviceSelected(servicesItem: HomeTreatmentItem) {
        analyticsManager.marketplace.homeServicesStart()
        // When there is no id, or toMasterService returns null, the view shows the coming-soon
        // notice instead.
        val service = servicesItem.takeIf { it.id != null }?.toMasterService()
        if (service != null) {
            pharmacyNavigator.masterServiceDetails(service)
        }else{
            view?.showAppointmentsComingSoon()
        }
    }

    fun browseServices() {
        // The same postcode guard as in onTreatmentAction applies: without a postcode, a location
        // is requested first.
        if(userManager.isMarketPlaceMode){
            if(postcode.isNullOrEmpty()){
                addLocation()
                return
            }
        }
        pharmacyNavigator.browseAllServices()
    }

    fun scrolledToItem(item: Item) {
        // Only type 65 sections log the clinic-scroll event. Any Throwable from the check or the
        // analytics call is caught and ignored.
        try{
            (item as? HomeSectionViewModel)?.also {
                if(it.itemType == 65){
                    analyticsManager.marketplace.scrollToClinic()
                }
            }
        }catch (ex: Throwable){

        }
    }

    fun messages(pharmacyId: String) {
        // Switches the tab before opening the chat for the given pharmacy.
        mainPresenter.select4thTab()
        pharmacyNavigator.messagePharmacy(pharmacyId)
    }

    fun orderScheduleDetails(it: OrderScheduleHomeItem) {
        // Does nothing when the home item has no schedule.
        it.orderSchedule?.also{
            orderScheduleDetails(it)
        }
    }

    fun orderScheduleDetails(orderSchedule: OrderSchedule) {
        // Shows the schedules list before pushing the details of the chosen schedule.
        mainPresenter.showOrderSchedules()
        orderNavigator.orderScheduleDetails(orderSchedule)
    }

    /**
     * The progress values match the cards built in buildItems: 30 and 50 start the first order.
     * For 80, a basket with repeats subscribes to order placement, builds the request with the
     * schedule flag and opens the checklist; otherwise, or with no basket, it starts the first
     * order. 90 starts NHS login and rebuilds on success. Any other value does nothing.
     */
    fun orderProgressCardClicked(it: OrderProgressItem){
        analyticsManager.home.homeProgressClicked(it.progress)
        when(it.progress){
            30, 50 -> {
                prescriptions()
            }
            80 -> {
                basketManager.basket?.also { basket ->
                    if(basket.getRepeatCount() > 0) {
                        subscribeOrderPlaced()
                        basketManager.toRepeatPrescriptionRequest({
                            it.setUpOrderSchedule = mainPresenter.setUpFirstOrderSchedule
                            orderNavigator.proceedCheckList(this, it)
                        }){
                            onError(it)
                        }
                    }else{
                        prescriptions()
                    }
                } ?: kotlin.run {
                    prescriptions()
                }
            }
            90 -> {
                mainPresenter.nhsLogin(
                    { displayRebuildItems() },
                    { super.onError(it) }
                )
            }
        }
    }

    fun orderHelp(order: Order) {
        orderNavigator.orderDetails(order)
    }

    override fun shouldDisplayError(): Boolean {
        return false
    }

    /**
     * Shop opens the first item of the first type 43 section through onTreatmentAction. It does
     * nothing if that section or item is missing or has another type.
     */
    fun suggestionClicked(suggestion: Suggestion){
        when(suggestion.type){
            SuggestionType.Prescriptions -> {
                prescriptions()
            }
            SuggestionType.Services -> {
                browseServices()
            }
            SuggestionType.Shop -> {
                marketplaceItems?.firstOrNull { it.itemType == 43 }?.also {
                    (it as? HomeSectionViewModel)?.also {
                        (it.items.firstOrNull() as? HomeTreatmentItem)?.also {
                            onTreatmentAction(it)
                        }
                    }
                }
            }
            SuggestionType.Alarms -> {
                onEventClicked(EventAction.ADD_ALARM)
            }
        }
    }

    fun getCategoryGroupRedirectionId(): String? {
        return categoryGroupRedirectionId
    }

    /**
     * The stored id is acted on when showTreatmentCard runs after homeSections succeeds.
     */
    fun setCategoryGroupRedirectionId(categoryGroupRedirectionId: String?) {
        this.categoryGroupRedirectionId = categoryGroupRedirectionId
    }

    fun showTreatmentCard(id: String?) {
        // Clears the pending id before handling, so it is consumed at most once per fetch even
        // when no item matches.
        categoryGroupRedirectionId = null
        handleRedirection(id)
    }

    /**
     * A null id does nothing. Every section is scanned, and each one whose items include a
     * HomeTreatmentItem with that id triggers onTreatmentAction for it, so an id found in two
     * sections acts twice.
     */
    fun handleRedirection(id: String?) {
        if(id != null) {
            marketplaceItems?.forEach {
                (it as? HomeSectionViewModel)?.also {
                    it.items.firstOrNull {
                        (it as? HomeTreatmentItem)?.id == id
                    }?.also {
                        (it as? HomeTreatmentItem)?.also {
                            onTreatmentAction(it)
                            categoryGroupRedirectionId = null
                        }
                    }
                }
            }
        }
    }
}

// 45 is the view type of the bottom round item
private fun MutableList<Item>.addBottomRoundView(index: Int = -1) {
    // A non-negative index inserts at that position. The default of -1 appends.
    if(index >= 0) this.add(index, Item { 45 })
    else this.add(Item { 45 })
}
