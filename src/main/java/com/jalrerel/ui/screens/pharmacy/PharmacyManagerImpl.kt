/*
 * Handles the pharmacy side of the app: finding pharmacies, setting the preferred one,
 * appointments, services, chat messages, banners and pharmacy-selection events. Every search entry
 * point builds a LocationSearchPharmacy from a location, a postcode or a name and passes it to
 * searchPharmacies(request). That method sends it either to a chain search or to the
 * all-pharmacies search. Both write preferencesManager.chainId before the request, and
 * handlePharmaciesSearchResponse clears it and splits the result into a PharmacyFilter. The flags
 * isSearchAll, isCommissionable and searchFreeListed are shared and shape every request. Many
 * lookups read local storage through dataManager first and go to the API only when that fails or
 * finds nothing.
 */
package com.jalrerel.ui.screens.pharmacy

import android.location.Location
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.DefaultLocationManager
import com.jalrerel.base.data.SubscriptionType
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.execute
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.PaginationResponse
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.executeDownload
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.model.ServiceDetailAvailabilities
import com.jalrerel.data.api.model.ServiceDetailRequest
import com.jalrerel.data.api.model.ServicePharmaciesRequest
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.AppointmentUpdate
import com.jalrerel.data.api.model.request.LocationSearchPharmacy
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacyAndSurgery
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.extensions.epochSeconds
import com.jalrerel.extensions.toDateTime
import com.jalrerel.extensions.isPostcode
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.home.adherences.AppointmentActionClickListener
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivityView
import com.jalrerel.utils.Utils
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Collections
import java.util.Random
import org.joda.time.DateTime

/**
 * Key of the Boolean subscription that signals a pharmacy has been selected;
 * subscribePharmacySelection, pharmacySelectionDone and cancelPharmacySubscription all use it.
 */
private val subscriptionKey: String = "Pharmacy"
/**
 * Key of the Pharmacy subscription used for appointment navigation; getSubscriptionType gives it
 * the BEHAVIOUR type, while other keys keep the BasicManager default.
 */
private val viewSubscriptionKey: String = "PharmacyView"

class PharmacyManagerImpl(
    internal val dataManager: DataManager,
    private val apiManager: ApiManager,
    private val addressManager: AddressManager,
    val featureManager: FeatureManager,
    internal val userManager: UserManager,
    private val analyticsManager: AnalyticsManager
) : BasicManager(), PharmacyManager {
    /**
     * Set by searchPharmacies(request): Location when the request has a latitude, otherwise Text
     * when it has a name; a request with neither keeps the previous value.
     */
    override var pharmacySearchType: PharmacySearchType = PharmacySearchType.None

    /**
     * Copied into every LocationSearchPharmacy built here from a Location, a postcode or a name.
     */
    override var searchFreeListed: Boolean? = null
    /**
     * Reaches requests only through commissionable(), so it has no effect while isSearchAll is
     * false; setSelectionMethod also reads it.
     */
    internal var isCommissionable: Boolean = false
    /**
     * Starts true unless Utils.isHealthera() is true. The searchAll* entry points set it to true,
     * and only setSearchAll can set it back to false.
     */
    private var isSearchAll: Boolean = !Utils.isHealthera()
    override fun isCommissionable() = isCommissionable
    override fun setCommissionable(value: Boolean) { isCommissionable = value }
    override fun isSearchAll() = isSearchAll
    override fun setSearchAll(value: Boolean) { isSearchAll = value }
    /**
     * Filled once by init from local storage and read by getPharmacy before any network call;
     * searches in this class do not update it.
     */
    override var pharmacies: List<Pharmacy> = ArrayList()
    /**
     * Read again on every access from the stored user preferences; null when there are no
     * preferences or no preferred pharmacy.
     */
    override val currentPharmacy: Pharmacy?
        get() {
            val userPreference: UserPreferences? = dataManager.getUserPreferences()
            return userPreference?.preferredPharmacy
        }

    init {
        // Asynchronous load; errors are ignored, so the list stays empty until storage answers,
        // and getPharmacy falls back to the network in the meantime.
        execute(dataManager.getPharmacies(), { pharmacies = it }, { })
    }

    /**
     * True only when a preferred pharmacy exists, it is an edition, search-all is off and
     * marketplace mode is off; with no preferred pharmacy the result is false.
     */
    override fun isEditionSearch(): Boolean {
        return currentPharmacy?.let { pharmacy ->
            pharmacy.isEdition() && !isSearchAll && !userManager.isMarketPlaceMode
        } ?: false
    }

    override fun searchPharmacies(
        view: PharmaciesActivityView,
        locationNavigator: LocationNavigator,
        responseHandler: (filter: PharmacyFilter) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    ) {
        // Chain invitations and edition searches skip location sharing. The request has no
        // coordinates or name, so searchPharmacies(request) sends it to searchByChain and leaves
        // pharmacySearchType unchanged.
        if (userManager.invitedByChain != null || isEditionSearch()) {
            searchPharmacies(
                LocationSearchPharmacy().apply { unit = null },
                responseHandler,
                errorHandler
            )
        } else {
            // Otherwise a location is requested, and SearchPharmaciesHandler receives the view,
            // this manager and both callbacks.
            locationNavigator.shareLocation(SearchPharmaciesHandler(view, this, responseHandler, errorHandler))
        }
    }

    /**
     * Routing point for all search entry points. The checks run in a fixed order: invitation chain
     * first, then the preferred edition chain, and otherwise the search across all pharmacies.
     */
    override fun searchPharmacies(
        locationSearchPharmacyRequest: LocationSearchPharmacy?,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        val userPreference = currentPharmacy
        if (locationSearchPharmacyRequest != null) {
            // Changes the caller's object: when Utils.isAbax() is true, a range that is already
            // set becomes 500, and a null range stays null.
            if (Utils.isAbax() && locationSearchPharmacyRequest.range != null) {
                locationSearchPharmacyRequest.range = 500f
            }
            when {
                // Latitude is checked first, so a request that has both coordinates and a name
                // counts as Location.
                locationSearchPharmacyRequest.latitude.notNull -> pharmacySearchType =
                    PharmacySearchType.Location
                locationSearchPharmacyRequest.name.notNull -> pharmacySearchType =
                    PharmacySearchType.Text
            }

            // An invitation chain wins over the preferred pharmacy and over isSearchAll.
            if (userManager.invitedByChain != null) {
                searchByChain(
                    userManager.invitedByChain!!.id,
                    locationSearchPharmacyRequest, responseHandler, errorHandler
                )
                return
            }
            when {
                // The else branch goes through searchAllPharmacies, which sets isSearchAll to
                // true. After one non-chain search, later searches stay in all mode until
                // setSearchAll(false) is called.
                !isSearchAll && userPreference != null && userPreference.isEdition() && !userManager.isMarketPlaceMode -> {
                    searchByChain(
                        userPreference.chain.id,
                        locationSearchPharmacyRequest, responseHandler, errorHandler
                    )
                }
                else -> searchAllPharmacies(
                    locationSearchPharmacyRequest,
                    responseHandler, errorHandler
                )
            }
        } else {
            // A null request is reported as a plain AppError without any network call.
            errorHandler(AppError())
        }
    }

    /**
     * Stores the chain id in preferences before the search request is built; on success
     * handlePharmaciesSearchResponse sets it back to null.
     */
    private fun searchByChain(
        chainId: String, locationSearchPharmacyRequest: LocationSearchPharmacy,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        dataManager.preferencesManager.chainId = chainId
        execute(
            apiManager.getPharmacy()
                .searchPharmacies(locationSearchPharmacyRequest),
            {
                handlePharmaciesSearchResponse(
                    locationSearchPharmacyRequest,
                    it,
                    responseHandler
                )
            }, errorHandler
        )
    }

    /**
     * Example: isSearchAll false and isCommissionable true gives false; only with isSearchAll true
     * does the stored flag pass through.
     */
    private fun commissionable() = if (isSearchAll) isCommissionable else false

    /**
     * The request carries latitude and longitude, so the search is recorded as
     * PharmacySearchType.Location.
     */
    override fun searchPharmacies(
        location: Location,
        responseHandler: (filter: PharmacyFilter) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    ) {
        searchPharmacies(
            LocationSearchPharmacy(
                location.latitude,
                location.longitude, commissionable(), searchFreeListed
            ),
            responseHandler, errorHandler
        )
    }

    /**
     * Sets isSearchAll before searching, so commissionable() returns isCommissionable in every
     * request built after this call.
     */
    override fun searchAllPharmacies(
        locationSearchPharmacyRequest: LocationSearchPharmacy?,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        isSearchAll = true
        searchAll(locationSearchPharmacyRequest, responseHandler, errorHandler)
    }

    private fun searchAll(
        locationSearchPharmacyRequest: LocationSearchPharmacy?,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // When Utils.isBSG() is true the chain id becomes an empty string; in every other case it
        // is cleared to null.
        if (Utils.isBSG()) {
            dataManager.preferencesManager.chainId = ""
        } else
            dataManager.preferencesManager.chainId = null

        // A null request does nothing, and neither handler is called.
        locationSearchPharmacyRequest?.let { locationRequest ->
            execute(
                apiManager.getPharmacy()
                    .searchPharmacies(locationRequest),
                {
                    handlePharmaciesSearchResponse(
                        locationSearchPharmacyRequest,
                        it,
                        responseHandler
                    )
                }, errorHandler
            )
        }
    }

    /**
     * isSearchAll is set before the arguments of searchAll are evaluated, so commissionable() here
     * already returns isCommissionable.
     */
    override fun searchAllPharmacies(
        location: Location,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        isSearchAll = true
        return searchAll(
            LocationSearchPharmacy(
                location.latitude, location.longitude,
                commissionable(), searchFreeListed
            ),
            responseHandler, errorHandler
        )
    }

    /**
     * Runs only on success: it clears the chain id, records the searched coordinates as the
     * default location, and then builds the filter.
     */
    private fun handlePharmaciesSearchResponse(
        locationSearchPharmacyRequest: LocationSearchPharmacy?,
        pharmacyBaseResponse: DefaultResponse<Pharmacy>,
        responseHandler: (PharmacyFilter) -> Unit
    ) {
        dataManager.preferencesManager.chainId = null
        locationSearchPharmacyRequest?.let {
            val latitude = it.latitude
            val longitude = it.longitude

            // Only requests with both coordinates update the default location; name-only searches
            // leave it unchanged.
            if (latitude != null && longitude != null) {
                val location = Location("")
                location.latitude = latitude
                location.longitude = longitude
                DefaultLocationManager.updateDefaultLocation(location)
            }
        }

        onPharmacyResponse(pharmacyBaseResponse, responseHandler)
    }

    /**
     * Sorts in place in ascending order of getDistance to the given location. At runtime the list
     * must be mutable, because Collections.sort throws UnsupportedOperationException on a
     * read-only list.
     */
    private fun sortByDistance(pharmacies: List<Pharmacy>, location: Location) {
        val pharmacyComparator = { first: Pharmacy, second: Pharmacy ->
            first.getDistance(location).compareTo(second.getDistance(location))
        }
        Collections.sort(pharmacies) { first, second ->
            return@sort pharmacyComparator(first, second)
        }
    }

    private fun onPharmacyResponse(
        pharmacyBaseResponse: DefaultResponse<Pharmacy>,
        responseHandler: (PharmacyFilter) -> Unit
    ) {
        // When data is null the responseHandler is never called. Support-channel pharmacies are
        // removed first, and the delivery and postal lists are taken from that filtered list.
        // Example: five results, one of them a delivering support channel, give a list of 4, and
        // that pharmacy is in neither sub-list.
        pharmacyBaseResponse.data?.let { pharmacies ->
            val list = pharmacies.filter { pharmacy -> !pharmacy.isSupportChannel() }
            val deliveryList = list.filter { pharmacy -> pharmacy.deliversToUser() }
            val postablePartnerList = list.filter { pharmacy -> pharmacy.isPostalPartner() }
            responseHandler(
                PharmacyFilter(
                    list,
                    deliveryList,
                    postablePartnerList
                )
            )
        }
    }

    /**
     * A postcode is first turned into a location by validatePostcode and then searched by
     * coordinates with recommendedDelivery. If validation fails, the same text is searched as a
     * name. Non-postcode text goes straight to the name search and ignores recommendedDelivery.
     */
    override fun searchPharmacies(
        searchText: String,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit,
        recommendedDelivery:Boolean
    ) {
        if (searchText.isPostcode()) {
            addressManager.validatePostcode(
                searchText, { location ->
                    searchPharmacies(
                        LocationSearchPharmacy(
                            location.latitude,
                            location.longitude, commissionable(), searchFreeListed,recommendedDelivery
                        ),
                        responseHandler, errorHandler
                    )
                }, {
                    onError(searchText, responseHandler, errorHandler)
                }
            )
        } else {
            searchByName(searchText, responseHandler, errorHandler)
        }
    }

    /**
     * Turns on search-all and runs a text search with recommendedDelivery false; an invitation
     * chain still takes precedence inside searchPharmacies(request).
     */
    override fun searchAllPharmacies(
        searchText: String,
        responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        isSearchAll = true
        searchPharmacies(searchText, responseHandler, errorHandler,false)
    }

    /**
     * The request holds only the name, so pharmacySearchType becomes Text.
     */
    private fun searchByName(
        name: String, responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        searchPharmacies(
            LocationSearchPharmacy(
                name,
                commissionable(),
                searchFreeListed
            ), responseHandler, errorHandler
        )
    }

    /**
     * A postcode that fails validation is searched as plain text.
     */
    private fun onError(
        postcode: String, responseHandler: (PharmacyFilter) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        searchByName(postcode, responseHandler, errorHandler)
    }

    /**
     * Fetches the current preferences through userManager and passes them to
     * PreferredPharmacyHandler together with this manager, the status, the pharmacy and both
     * callbacks.
     */
    override fun updatePreferredPharmacy(
        context: BaseActivity<*>,
        status: Boolean,
        pharmacy: Pharmacy,
        responseHandler: (UserPreferences) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        userManager.userPreference(
            PreferredPharmacyHandler(context, this, status, pharmacy, errorHandler, responseHandler), errorHandler
        )
    }

    /**
     * The steps run in this order: hide progress, change and save the preferences, notify the
     * caller, clear the stored pharmacy services, fetch services for the current pharmacy, and log
     * the selection.
     */
    internal fun updatePharmacy(
        userPreferences: UserPreferences,
        preferredPharmacy: Pharmacy, status: Boolean,
        responseHandler: (UserPreferences) -> Unit,
        context: BaseActivity<*>,
        errorHandler: (Throwable) -> Unit
    ) {
        context.dismissProgress()
        userPreferences.preferredPharmacyId = preferredPharmacy.pharmacyId
        userPreferences.preferredPharmacy = preferredPharmacy
        userPreferences.nominated = status
        userManager.updateUserPreference(userPreferences)
        responseHandler(userPreferences)
        // The clear and the refresh are both asynchronous and start one after the other; neither
        // waits for the other to finish.
        execute(dataManager.pharmacyServices().clear(), { })
        refreshServices { }
        analyticsManager.pharmacy.pharmacySelected()
    }

    /**
     * Builds one preference object from the surgery id, the pharmacy id and the status, and hands
     * it to userManager along with the pharmacy.
     */
    private fun updatePreferredPharmacyAndSurgery(
        status: Boolean,
        item: Pharmacy, surgeryId: String,
        responseHandler: (UserPreferences) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        val preference = UserPreferencePreferredPharmacyAndSurgery.newPreference(
            surgeryId,
            item.pharmacyId, status
        )
        userManager.updateUserPreferencesPreferredPharmacyAndSurgery(
            status, item, preference,
            responseHandler, errorHandler
        )
    }

    /**
     * Example: source LIST with isCommissionable true gives COM_PHARMACY_LIST. Any source other
     * than LIST gives a map value, chosen by the same flag.
     */
    override fun setSelectionMethod(source: AnalyticsParamValue) {
        when (source) {
            AnalyticsParamValue.LIST -> selectionMethod =
                if (isCommissionable) SelectionMethod.COM_PHARMACY_LIST.value
                else SelectionMethod.NON_COM_PHARMACY_LIST.value
            else -> selectionMethod =
                if (isCommissionable) SelectionMethod.COM_PHARMACY_MAP.value
                else SelectionMethod.NON_COM_PHARMACY_MAP.value
        }
    }

    /**
     * Stays null until setSelectionMethod runs.
     */
    override var selectionMethod: String? = null

    /**
     * Returns true at the first pharmacy strictly closer than distance that delivers to the user
     * or meets deliveryCriteria. Distance is in the units of getDistance. With no saved location
     * or an empty list the result is false.
     */
    override fun hasDeliveryInUserArea(pharmacies: List<Pharmacy>, distance: Float): Boolean {
        pharmacies.forEach { pharmacy ->
            addressManager.savedLocation?.let {
                if (pharmacy.getDistance(it) < distance) {
                    if (pharmacy.deliversToUser() || pharmacy.deliveryCriteria()) {
                        return true
                    }
                }
            }
        }

        return false
    }


    /**
     * The list must not be empty: nextInt(0) throws IllegalArgumentException.
     */
    override fun randomPharmacy(pharmacies: List<Pharmacy>): Pharmacy =
        pharmacies[Random().nextInt(pharmacies.size)]

    /**
     * A null argument falls back to the current preferred pharmacy. The payments feature flag must
     * be on, and a missing pharmacy gives false.
     */
    override fun hasPaymentEnabled(selectedPharmacy: Pharmacy?): Boolean {
        val pharmacy = selectedPharmacy ?: currentPharmacy

        return featureManager.order().payments() && pharmacy?.hasPaymentEnabled() ?: false
    }

    override fun hasPaidDeliveryFeature(): Boolean {
        return featureManager.order().paidDelivery()
    }

    /**
     * Requires both a free-listed pharmacy and the delivery-partner feature flag.
     */
    override fun orderDeliveryOptionsDeliveryPartner(pharmacy: Pharmacy): Boolean {
        return pharmacy.isFreeListed &&
                featureManager.order().orderDeliveryOptionsDeliveryPartner()
    }

    /**
     * Opening details and rescheduling first resolve the pharmacy through getPharmacy (cache
     * first, then network) and publish it on the view subscription before navigating. A lookup
     * failure shows an error and does not navigate.
     */
    override fun appointmentActionListener(
        pharmacyNavigator: PharmacyNavigator,
        cancelListener: OnActionListener<Appointment>?
    ): AppointmentActionClickListener =
        appointmentActionListener(
            { appointment ->
                getPharmacy(
                    appointment.pharmacyId,
                    { pharmacy ->
                        updateViewPharmacySubscription(pharmacy)
                        pharmacyNavigator.appointmentDetails(appointment)
                    },
                    { pharmacyNavigator.showError(it) }
                )
            },
            { cancelListener?.onAction(it) },
            { appointment ->
                getPharmacy(
                    appointment.pharmacyId,
                    { pharmacy ->
                        updateViewPharmacySubscription(pharmacy)
                        pharmacyNavigator.rescheduleAppointment(appointment)
                    },
                    { pharmacyNavigator.showError(it) }
                )
            },
            { appointment -> pharmacyNavigator.messagePharmacy(appointment.pharmacyId) },
            { pharmacyNavigator.showError(it) }
        )

    /**
     * Maps the given listeners and analytics calls onto the slots of
     * AppointmentActionClickListener in order. Cancelling logs a YES confirmation, calls
     * cancelAppointment, and passes the server's appointment to onCancelListener; the last slot
     * logs a NO confirmation.
     */
    private fun appointmentActionListener(
        onAppointmentClickListener: OnActionListener<Appointment>,
        onCancelListener: OnActionListener<Appointment>,
        rescheduleListener: OnActionListener<Appointment>,
        onMessageListener: OnActionListener<Appointment>,
        errorHandler: (Throwable) -> Unit
    ): AppointmentActionClickListener =
        AppointmentActionClickListener(
            { onAppointmentClickListener.onAction(it) },
            {
                analyticsManager.home.appointmentCancelConfirmation(AnalyticsParamValue.YES)
                cancelAppointment(
                    pharmacyId = it.pharmacyId, userId = userManager.currentUserId,
                    appointmentId = it.appointmentId,
                    responseHandler = { appointment ->
                        onCancelListener.onAction(appointment)
                    }, errorHandler = errorHandler
                )
            },
            { rescheduleListener.onAction(it) },
            {
                // Navigation to messaging happens before the analytics event is logged.
                onMessageListener.onAction(it)
                analyticsManager.home.appointmentAction(AnalyticsParamValue.MESSAGE)
            },
            { analyticsManager.home.appointmentActionMore() },
            { analyticsManager.home.appointmentAction(it) },
            { analyticsManager.home.appointmentCancelConfirmation(AnalyticsParamValue.NO) }
        )

    /**
     * startDate is sent as epoch seconds; the caller receives the list of availabilities.
     */
    override fun serviceAvailabilities(
        pharmacyId: String, serviceId: String,
        startDate: DateTime,
        responseHandler: (List<ServiceAvailability>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .serviceAvailabilities(pharmacyId, serviceId, startDate.epochSeconds()),
            { responseHandler(it.response) }, errorHandler
        )
    }

    /**
     * On success, appointmentTime is taken from appointmentTimeNew, or set to null when that is
     * missing, before the appointment is stored. The caller receives the whole response, not only
     * the appointment. On failure the booking-failed event is logged before errorHandler runs.
     */
    override fun bookAppointment(
        pharmacyId: String, userId: String, serviceId: String,
        appointment: Appointment,
        responseHandler: (Any) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .bookAppointment(pharmacyId, userId, serviceId, appointment),
            {
                val appointmentResponse = it.response()
                appointmentResponse.appointmentTime =
                    appointmentResponse.appointmentTimeNew?.toDateTime()
                dataManager.insertOrUpdateAppointment(appointmentResponse)
                analyticsManager.pharmacy.serviceBooked(appointmentResponse.serviceName)
                responseHandler(it)
            }, {
                analyticsManager.pharmacy.serviceBookingFailed()
                errorHandler(it)
            }
        )
    }

    /**
     * The server's appointment is stored as returned, without the appointmentTime conversion that
     * booking and loading do.
     */
    override fun updateAppointment(
        pharmacyId: String, userId: String,
        appointment: Appointment,
        responseHandler: (Any) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .updateAppointment(
                    pharmacyId, userId, appointment.appointmentId,
                    AppointmentUpdate(appointment)
                ),
            {
                dataManager.insertOrUpdateAppointment(it.response())
                responseHandler(it)
            }, errorHandler
        )
    }

    /**
     * The local copy is deleted by the id that was passed in, and then the caller receives the
     * appointment the server returned.
     */
    override fun cancelAppointment(
        pharmacyId: String, userId: String,
        appointmentId: String,
        responseHandler: (Appointment) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .cancelAppointment(pharmacyId, userId, appointmentId),
            {
                dataManager.deleteAppointment(appointmentId)
                responseHandler(it.response())
            }, errorHandler
        )
    }

    /**
     * A blank user id skips the request. Each item's appointmentTime is overwritten only when
     * appointmentTimeNew is present. map returns the same objects, which are pushed to the
     * appointments subscription if it exists and then stored.
     */
    override fun loadAppointments(errorHandler: (Throwable) -> Unit) {
        if (userManager.currentUserId.isNotBlank())
            execute(apiManager.getPharmacy()
                .appointments(userManager.currentUserId),
                {
                    it.response.map { item ->
                        item.appointmentTimeNew?.let { time ->
                            item.appointmentTime = time.toDateTime()
                        }
                        item
                    }.also { items ->
                        userManager.appointments?.updateSubscription(items)
                        dataManager.insertOrUpdateAppointments(items)
                    }
                }, errorHandler
            )
    }

    /**
     * A null pharmacyId does nothing, and neither handler is called.
     */
    override fun services(
        pharmacyId: String?,
        responseHandler: (items: List<PharmacyService>) -> Unit,
        errorHandler: (throwable: Throwable) -> Unit
    ) {
        pharmacyId?.let {
            execute(
                apiManager.getPharmacy()
                    .pharmacyServices(it),
                { response -> responseHandler(response.response) },
                errorHandler
            )
        }
    }

    override fun servicesCategories(
        responseHandler: (items: List<ServiceCategory>) -> Unit,
        errorHandler: (throwable: Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .servicesCategories(),
            { responseHandler(it.response) },
            errorHandler
        )
    }

    /**
     * The fetched list is passed to an empty handler, so only errors reach the caller.
     */
    override fun refreshServices(errorHandler: (error: Throwable) -> Unit) {
        fetchServices(currentPharmacy?.pharmacyId, { }, errorHandler)
    }

    override fun fetchServices(
        pharmacyId: String?,
        responseHandler: (items: List<PharmacyService>) -> Unit,
        errorHandler: (error: Throwable) -> Unit
    ) {
        services(pharmacyId, { items -> responseHandler(items) }, errorHandler)
    }

    /**
     * Stores the value returned by response(), then passes the response list to the caller, then
     * logs the sent message.
     */
    override fun sendChatMessage(
        userId: String, pharmacyId: String,
        chatMessage: ChatMessage,
        responseHandler: (List<ChatMessage>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .message(pharmacyId, userId, chatMessage),
            {
                dataManager.insertOrUpdateMessage(it.response())
                responseHandler(it.response)
                analyticsManager.pharmacy.messageSent()
            }, errorHandler
        )
    }

    /**
     * Fetches a page of 25 messages and only stores it; nothing goes back to the caller, and a
     * null id skips the call.
     */
    override fun loadMessages(
        userId: String?, pharmacyId: String?,
        errorHandler: (Throwable) -> Unit
    ) {
        if (pharmacyId != null && userId != null) {
            execute(
                apiManager.getPharmacy()
                    .messages(pharmacyId, userId, 25), {
                    dataManager.insertOrUpdateMessages(it.response)
                }, errorHandler
            )
        }
    }

    /**
     * With a time, a page of 25 messages tied to that epoch-second time is fetched, stored and
     * returned. With a null time, the call falls back to loadMessages, and responseHandler is then
     * never called.
     */
    override fun messagesQueryByTime(
        userId: String,
        pharmacyId: String,
        lastVisibleMessageTime: DateTime?,
        responseHandler: (List<ChatMessage>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        lastVisibleMessageTime?.let {
            execute(
                apiManager.getPharmacy()
                    .messages(
                        pharmacyId, userId, 25,
                        it.epochSeconds()
                    ),
                {
                    dataManager.insertOrUpdateMessages(it.response)
                    responseHandler(it.response)
                }, errorHandler
            )
        } ?: loadMessages(userId, pharmacyId, errorHandler)
    }

    override fun userPharmacies(
        userId: String,
        responseHandler: (List<Pharmacy>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy().pharmaciesByUser(userId),
            { responseHandler(it.response) }, errorHandler
        )
    }

    override fun banners(
        chainId: String,
        responseHandler: (List<Banner>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy().banners(chainId),
            { responseHandler(it.response) }, errorHandler
        )
    }

    override fun otcBanners(
        pharmacyId: String,
        responseHandler: (List<Banner>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .otcBanners(pharmacyId),
            { responseHandler(it.response) }, errorHandler
        )
    }

    /**
     * Fetches and stores the pharmacy but discards it; errors go to errorHandler only when one is
     * given.
     */
    override fun refreshPharmacy(pharmacyId: String?, errorHandler: ((Throwable) -> Unit)?) {
        pharmacy(pharmacyId, { },
            { errorHandler?.invoke(it) }
        )
    }

    /**
     * A null id does nothing. A response without response_2 calls neither handler. Otherwise the
     * pharmacy is stored before the caller receives it.
     */
    override fun pharmacy(
        pharmacyId: String?,
        responseHandler: (Pharmacy) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        pharmacyId?.let {
            execute(
                apiManager.getPharmacy().pharmacy(it),
                {
                    it.response_2?.let { pharmacy ->
                        dataManager.insertOrUpdatePharmacy(pharmacy)
                        responseHandler(pharmacy)
                    }
                }, errorHandler
            )
        }
    }

    override fun cancelPharmacySubscription() {
        // The type argument must match the one used when subscribing.
        cancelSubscription<Boolean>(subscriptionKey)
    }

    /**
     * Emits true only if a handler already exists for the key; when nobody has subscribed yet, the
     * event is dropped.
     */
    override fun pharmacySelectionDone() {
        subscriptionHandler<Boolean>(
            subscriptionKey
        )?.updateSubscription(true)
    }

    override fun subscribePharmacySelection(
        onSuccess: Consumer<Boolean>,
        onError: Consumer<Throwable>?
    ) {
        subscribe(
            subscriptionKey,
            onSuccess, onError
        )
    }

    override fun subscribeViewPharmacy(
        onSuccess: Consumer<Pharmacy>,
        onError: Consumer<Throwable>?
    ) {
        subscribe(viewSubscriptionKey, onSuccess, onError)
    }

    override fun updateViewPharmacySubscription(pharmacy: Pharmacy?) {
        // createOrGetSubscriptionHandler creates the handler if needed, so a pharmacy is published
        // even before anyone subscribes; a null pharmacy is ignored.
        pharmacy?.let { createOrGetSubscriptionHandler<Pharmacy>(viewSubscriptionKey).updateSubscription(it) }
    }

    override fun cancelViewPharmacySubscription() {
        cancelSubscription<Pharmacy>(viewSubscriptionKey)
    }

    override fun getSubscriptionType(key: String) =
        if (key == viewSubscriptionKey) SubscriptionType.BEHAVIOUR
        else super.getSubscriptionType(key)

    /**
     * Uses the current preferred pharmacy.
     */
    override fun hasPaidDelivery(): Boolean = hasPaidDelivery(currentPharmacy)

    /**
     * Needs the paid-delivery flag, payments enabled, and the pharmacy's own paid delivery.
     * hasPaymentEnabled falls back to the current pharmacy on null, but the last term still makes
     * a null pharmacy give false.
     */
    override fun hasPaidDelivery(pharmacy: Pharmacy?): Boolean {
        return featureManager.order().paidDelivery() && hasPaymentEnabled(pharmacy) && pharmacy?.hasPaidDelivery() ?: false
    }

    /**
     * OTC orders always take the pharmacy's delivery charge. Other orders take it only when
     * hasPaidDelivery holds. Example: a non-OTC order at a pharmacy without paid delivery gives 0,
     * and a null pharmacy gives 0.
     */
    override fun getDeliveryCharge(isOTCOrder: Boolean, pharmacy: Pharmacy?): Float =
        when {
            pharmacy != null -> when {
                isOTCOrder -> pharmacy.getDeliveryCharge()
                hasPaidDelivery(pharmacy) -> pharmacy.getDeliveryCharge()
                else -> 0f
            }
            else -> 0f
        }

    override fun getConcession(pharmacy: Pharmacy?): Float {
        return pharmacy?.let {
            // This return exits getConcession directly with the pharmacy's charge; a null pharmacy
            // gives 0.
            return it.concessionCharge
        } ?: 0f
    }

    /**
     * Works in two steps. It first asks for the nomination form details, then downloads
     * nominatedPDFUrl into file and passes that file to the caller. A failure in either step goes
     * to errorHandler.
     */
    override fun patientNominationForm(
        pharmacyId: String, userId: String,
        file: File, responseHandler: (File) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .patientNominationForm(pharmacyId, userId),
            {
                executeDownload(
                    apiManager.getMisc()
                        .downloadFile(it.response().nominatedPDFUrl),
                    file, responseHandler, errorHandler
                )
            }, errorHandler
        )
    }

    override fun otcEnabled(pharmacy: Pharmacy?): Boolean = pharmacy?.otcEnabled() ?: false

    /**
     * Both must hold: OTC enabled for the pharmacy and the pMed feature flag on.
     */
    override fun pMedEnabled(pharmacy: Pharmacy?): Boolean {
        val otcEnabled = otcEnabled(pharmacy)
        val pMedEnabled: Boolean =
            featureManager.pharmacy().pMed()
        return otcEnabled && pMedEnabled
    }

    /**
     * Reads the stored preferred pharmacy, as currentPharmacy does; it is false when the promotion
     * flag is off or there is no pharmacy.
     */
    override fun otcPromotion(): Boolean =
        when {
            featureManager.pharmacy().otcPromo() ->
                dataManager.getUserPreferences()?.preferredPharmacy?.isOTCPromotion() ?: false
            else -> false
        }


    /**
     * Navigates to the main screen and then cancels the selection subscription.
     */
    override fun onPharmacySelected(userNavigator: UserNavigator) {
        userNavigator.main()
        cancelPharmacySubscription()
    }

    /**
     * The success result is ignored; only failures are reported.
     */
    override fun teaserClick(errorHandler: (Throwable) -> Unit) {
        execute(
            apiManager.getPharmacy()
                .teaserClick(), { }, errorHandler
        )
    }

    /**
     * Reads from local storage only, and no error callback is given.
     */
    override fun loadServices(
        pharmacyId: String?,
        responseHandler: (List<PharmacyService>) -> Unit
    ) {
        execute(
            dataManager.pharmacyServices()
                .services(pharmacyId),
            { responseHandler(it) }
        )
    }

    /**
     * Tries the stored service first. A null result or a storage error both fall back to fetching
     * that single service from the API.
     */
    override fun loadService(
        pharmacyId: String?,
        serviceId: String?,
        responseHandler: (PharmacyService) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            dataManager.pharmacyServices().get(serviceId),
            { service ->
                service?.let(responseHandler)
                    ?: fetchService(pharmacyId, serviceId, responseHandler, errorHandler)
            }, { fetchService(pharmacyId, serviceId, responseHandler, errorHandler) }
        )
    }

    /**
     * Does nothing when either id is null, so neither handler is called.
     */
    internal fun fetchService(
        pharmacyId: String?,
        serviceId: String?,
        responseHandler: (PharmacyService) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        if (pharmacyId != null && serviceId != null) {
            execute(
                apiManager.getPharmacy()
                    .pharmacyService(pharmacyId, serviceId),
                { responseHandler(it.response()) }, errorHandler
            )
        }
    }

    /**
     * Reads from local storage only, for the given chain id, which may be null.
     */
    override fun loadBanners(chainId: String?, responseHandler: (List<Banner>) -> Unit) {
        execute(
            dataManager.banners().loadBanners(chainId),
            { responseHandler(it) }
        )
    }

    /**
     * Local copy first; if storage fails, pharmacy() fetches it from the network and stores it.
     */
    override fun loadPharmacy(
        pharmacyId: String,
        responseHandler: (Pharmacy) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            dataManager.getPharmacy(pharmacyId),
            { responseHandler(it) }, { pharmacy(pharmacyId, responseHandler, errorHandler) }
        )
    }

    /**
     * Without a location, latitude and longitude are sent as null; ServicePharmaciesHandler turns
     * the response into list items.
     */
    override fun servicePharmacies(
        servicePharmaciesRequest: ServicePharmaciesRequest,
        responseHandler: (List<Item>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy()
                .servicePharmacies(
                    servicePharmaciesRequest.catalogId,
                    servicePharmaciesRequest.postcode,
                    servicePharmaciesRequest.location?.latitude,
                    servicePharmaciesRequest.location?.longitude
                ),
            ServicePharmaciesHandler(responseHandler), errorHandler
        )
    }

    /**
     * Paging comes from the category's page and limit, sent along with its category, pharmacy id
     * and postcode.
     */
    override fun masterServices(
        category: ServiceCategory,
        responseHandler: (paginationResponse: PaginationResponse<MasterService>) -> Unit,
        errorHandler: (throwable: Throwable) -> Unit
    ) {
        execute(
            apiManager.getPharmacy().masterServices(
                category.category,
                category.pharmacyId,
                category.postcode,
                category.page,
                category.limit
            ),
            MasterServicesHandler(responseHandler),
            errorHandler
        )
    }

    /**
     * A response without response_2 is reported as a plain AppError.
     */
    override fun marketplaceServiceDetailAvailabilities(
        serviceDetailRequest: ServiceDetailRequest,
        responseHandler: (serviceDetailAvailabilities: ServiceDetailAvailabilities) -> Unit,
        errorHandler: (throwable: Throwable) -> Unit
    ) {
        execute(apiManager.getMarketPlace()
            .servicesDetailAvailabilities(
                serviceDetailRequest.pharmacyId,
                serviceDetailRequest.serviceId,
                serviceDetailRequest
            ), { response ->
                response.response_2?.let(responseHandler) ?: errorHandler(AppError())
            }, errorHandler)
    }

    /**
     * Looks in the in-memory list filled at init; on a miss, pharmacy() fetches and stores the
     * pharmacy but does not add it to that list.
     */
    override fun getPharmacy(
        pharmacyId: String,
        responseHandler: (Pharmacy) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        pharmacies.firstOrNull { pharmacy ->
            pharmacy.pharmacyId == pharmacyId
        }?.let {
            responseHandler(it)
        } ?: kotlin.run {
            pharmacy(pharmacyId, responseHandler, errorHandler)
        }
    }

    /**
     * Stored service first. On a miss or an error, service() loads the pharmacy's full service
     * list and picks the match, unlike loadService, which fetches one service.
     */
    override fun getPharmacyService(
        pharmacyId: String,
        serviceId: String,
        responseHandler: (PharmacyService) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        execute(
            dataManager.pharmacyServices().get(serviceId),
            { pharmacyService ->
                pharmacyService?.let(responseHandler)
                    ?: service(pharmacyId, serviceId, responseHandler, errorHandler)
            }, { service(pharmacyId, serviceId, responseHandler, errorHandler) }
        )
    }

    /**
     * When no service in the fetched list has serviceId, the caller gets a plain AppError; a
     * failed fetch passes its own error through.
     */
    fun service(
        pharmacyId: String,
        serviceId: String,
        responseHandler: (PharmacyService) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        services(pharmacyId, { items ->
            items.firstOrNull { it.serviceId == serviceId }?.let(responseHandler)
                ?: errorHandler(AppError())
        }, errorHandler)
    }
}
