/*
 * Declares the pharmacy data layer that screens use: loading and refreshing pharmacies, services,
 * banners, chat messages and appointments, searching pharmacies by text, location or screen, and
 * reporting per-pharmacy flags such as delivery, payment and OTC. Requests report results through
 * a response lambda and a separate error lambda instead of return values, so callers continue
 * their work inside those callbacks. Shared state is exposed as currentPharmacy, the mutable
 * pharmacies list and the search and selection fields, and several default arguments read
 * currentPharmacy at call time. Pharmacy selection and viewed-pharmacy changes are delivered to
 * RxJava Consumers through subscribe methods, each paired with a cancel method.
 */
package com.jalrerel.ui.screens.pharmacy

import android.location.Location

import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.PaginationResponse
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.ServiceDetailAvailabilities
import com.jalrerel.data.api.model.ServiceDetailRequest
import com.jalrerel.data.api.model.ServicePharmaciesRequest
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.LocationSearchPharmacy
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.home.adherences.AppointmentActionClickListener
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivityView

import io.reactivex.functions.Consumer

import java.io.File

import org.joda.time.DateTime

interface PharmacyManager : BaseManager {

    /**
     * Unlike banners below, this takes a nullable chain id and has no error handler, so failures
     * have no path back to the caller through this signature.
     */
    fun loadBanners(chainId: String?, responseHandler: (List<Banner>) -> Unit)
    fun banners(chainId: String, responseHandler: (List<Banner>) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * There is no response handler, so loaded messages are not returned to this caller through
     * this call.
     */
    fun loadMessages(userId: String?, pharmacyId: String?, errorHandler: (Throwable) -> Unit)
    /**
     * Only the time bound is nullable. The user and pharmacy ids must be known before paging by
     * time.
     */
    fun messagesQueryByTime(
        userId: String,
        pharmacyId: String,
        lastVisibleMessageTime: DateTime?,
        responseHandler: (List<ChatMessage>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * The response is a list of messages rather than the single message that was sent.
     */
    fun sendChatMessage(userId: String, pharmacyId: String, chatMessage: ChatMessage, responseHandler: (List<ChatMessage>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun loadPharmacy(pharmacyId: String, responseHandler: (Pharmacy) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * There is no response handler, and errorHandler defaults to null, so a caller may ignore
     * failures entirely.
     */
    fun refreshPharmacy(pharmacyId: String?, errorHandler: ((Throwable) -> Unit)? = null)
    /**
     * The id is nullable and there is no error handler, unlike services and fetchServices.
     */
    fun loadServices(pharmacyId: String?, responseHandler: (List<PharmacyService>) -> Unit)
    /**
     * Takes no pharmacy id, so the pharmacy it refreshes cannot be chosen through this call.
     */
    fun refreshServices(errorHandler: (Throwable) -> Unit)
    fun appointmentActionListener(pharmacyNavigator: PharmacyNavigator, cancelListener: OnActionListener<Appointment>? = null): AppointmentActionClickListener
    /**
     * The result is nullable, so callers must handle the case where no pharmacy is returned.
     */
    fun randomPharmacy(pharmacies: List<Pharmacy>): Pharmacy?

    fun userPharmacies(userId:String, responseHandler: (List<Pharmacy>) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Same callbacks as getPharmacy, but the id may be null here.
     */
    fun pharmacy(pharmacyId: String?, responseHandler: (Pharmacy) -> Unit, errorHandler: (Throwable) -> Unit)
    fun getPharmacy(pharmacyId: String, responseHandler: (Pharmacy) -> Unit, errorHandler: (Throwable) -> Unit)
    fun services(pharmacyId: String?, responseHandler: (List<PharmacyService>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun fetchServices(pharmacyId: String?, responseHandler: (List<PharmacyService>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun getPharmacyService(pharmacyId: String, serviceId: String, responseHandler: (PharmacyService) -> Unit, errorHandler: (Throwable) -> Unit)
    fun serviceAvailabilities(pharmacyId: String, serviceId: String, startDate: DateTime, responseHandler: (List<ServiceAvailability>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun marketplaceServiceDetailAvailabilities(serviceDetailRequest: ServiceDetailRequest, responseHandler: (ServiceDetailAvailabilities) -> Unit, errorHandler: (Throwable) -> Unit)
    fun servicePharmacies(servicePharmaciesRequest: ServicePharmaciesRequest, responseHandler: (List<Item>) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Booking needs a serviceId, while updateAppointment does not. Both respond with Any, so
     * callers get no typed result.
     */
    fun bookAppointment(pharmacyId: String, userId: String, serviceId: String, appointment: Appointment, responseHandler: (Any) -> Unit, errorHandler: (Throwable) -> Unit)
    fun updateAppointment(pharmacyId: String, userId: String, appointment: Appointment, responseHandler: (Any) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Cancelling responds with an Appointment, unlike booking and updating.
     */
    fun cancelAppointment(pharmacyId: String, userId: String, appointmentId: String, responseHandler: (Appointment) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Both input and result are Files, handed back through responseHandler.
     */
    fun patientNominationForm(pharmacyId: String, userId: String, file: File, responseHandler: (File) -> Unit, errorHandler: (Throwable) -> Unit)
    fun teaserClick(errorHandler: (Throwable) -> Unit)
    /**
     * The default reads currentPharmacy each time it is needed, so the result follows later
     * pharmacy changes. Overrides cannot change or restate this default.
     */
    fun otcEnabled(pharmacy: Pharmacy? = currentPharmacy):Boolean
    /**
     * Unlike otcEnabled and pMedEnabled, the default here is null rather than currentPharmacy.
     */
    fun hasPaymentEnabled(selectedPharmacy: Pharmacy? = null):Boolean
    fun otcBanners(pharmacyId: String, responseHandler: (List<Banner>) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Read-only through this interface, so callers can observe the current pharmacy but cannot set
     * it here.
     */
    val currentPharmacy: Pharmacy?
    var pharmacies: List<Pharmacy>
    /**
     * Only this text overload has recommendedDelivery, and it defaults to true when omitted.
     */
    fun searchPharmacies(searchText: String, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit, recommendedDelivery:Boolean = true)
    fun searchAllPharmacies(searchText: String, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * A null request is accepted by both this overload and searchAllPharmacies below.
     */
    fun searchPharmacies(locationSearchPharmacyRequest: LocationSearchPharmacy?, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    fun searchAllPharmacies(locationSearchPharmacyRequest: LocationSearchPharmacy?, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * The location must be known here; a literal null resolves to the LocationSearchPharmacy
     * overload, the only one whose first parameter is nullable.
     */
    fun searchPharmacies(location: Location, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    fun searchAllPharmacies(location: Location, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    fun searchPharmacies(view: PharmaciesActivityView, locationNavigator: LocationNavigator, responseHandler: (PharmacyFilter) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * onError may be null. Pair this with cancelPharmacySubscription when the subscriber goes
     * away.
     */
    fun subscribePharmacySelection(onSuccess: Consumer<Boolean>, onError: Consumer<Throwable>?)
    fun pharmacySelectionDone()
    fun pMedEnabled(pharmacy: Pharmacy? = currentPharmacy): Boolean
    fun otcPromotion(): Boolean
    fun isEditionSearch(): Boolean
    /**
     * Omitting pharmacy uses currentPharmacy at call time, and that may be null.
     */
    fun getDeliveryCharge(isOTCOrder: Boolean, pharmacy: Pharmacy? = currentPharmacy): Float
    /**
     * Called with no arguments, this zero-parameter overload is chosen over
     * hasPaidDelivery(pharmacy) below, because Kotlin prefers the candidate that needs no default
     * values. The currentPharmacy default there is only used when some argument is actually
     * passed.
     */
    fun hasPaidDelivery(): Boolean
    /**
     * Exposed as a setter and getter pair rather than a property.
     */
    fun setCommissionable(value: Boolean)
    fun isCommissionable(): Boolean
    /**
     * Takes a nullable pharmacy with no default, so callers must pass one explicitly, even if it
     * is null.
     */
    fun getConcession(pharmacy: Pharmacy?): Float
    fun orderDeliveryOptionsDeliveryPartner(pharmacy: Pharmacy): Boolean
    var pharmacySearchType: PharmacySearchType
    fun onPharmacySelected(userNavigator: UserNavigator)
    fun hasPaidDeliveryFeature(): Boolean
    /**
     * Nullable, so the value has three states, and null is a valid value to pass to
     * searchFreeListed.
     */
    var searchFreeListed: Boolean?
    fun setSelectionMethod(source: AnalyticsParamValue)
    /**
     * setSelectionMethod takes an AnalyticsParamValue, while this property holds a String.
     */
    var selectionMethod: String?
    fun updatePreferredPharmacy(context: BaseActivity<*>, status: Boolean, pharmacy: Pharmacy, responseHandler: (UserPreferences) -> Unit, errorHandler: (Throwable) -> Unit)
    fun cancelPharmacySubscription()
    /**
     * The response is paginated, unlike servicesCategories, which returns a plain list.
     */
    fun masterServices(category: ServiceCategory, responseHandler: (PaginationResponse<MasterService>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun servicesCategories(responseHandler: (List<ServiceCategory>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun setSearchAll(value: Boolean)
    fun isSearchAll(): Boolean
    /**
     * Passing null explicitly gives null, not currentPharmacy, because the default applies only
     * when the argument is omitted.
     */
    fun hasPaidDelivery(pharmacy: Pharmacy? = currentPharmacy): Boolean
    /**
     * Takes the pharmacy list and distance as arguments instead of reading the pharmacies
     * property.
     */
    fun hasDeliveryInUserArea(pharmacies: List<Pharmacy>, distance: Float): Boolean
    /**
     * Accepts null, although subscribeViewPharmacy delivers Pharmacy values to a
     * Consumer<Pharmacy>.
     */
    fun updateViewPharmacySubscription(pharmacy: Pharmacy?)
    fun subscribeViewPharmacy(onSuccess: Consumer<Pharmacy>, onError: Consumer<Throwable>?)
    fun cancelViewPharmacySubscription()
    /**
     * There is only an error handler, so the loaded appointments are not passed back to this
     * caller.
     */
    fun loadAppointments(errorHandler: (Throwable) -> Unit)
    /**
     * Both ids are nullable here, unlike getPharmacyService, which requires them.
     */
    fun loadService(pharmacyId: String?, serviceId: String?, responseHandler: (PharmacyService) -> Unit, errorHandler: (Throwable) -> Unit)

}
