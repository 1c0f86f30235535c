/*
 * Presenter for a booking screen that reads a ServicePharmacyDataModel from the view arguments
 * when attached, builds the list rows, then fetches service details and slots, replaces the model
 * and rebuilds. Picking a date refetches the slots, and picking a slot enables the button. The
 * button either dials the pharmacy or books the chosen slot for the current user. The model,
 * selectedDate, selectedServiceAvailability, patient and one reused appointment are shared state
 * across these steps. Most methods quietly do nothing while the model is null, so it must be set
 * before buildItems or the fetches run.
 */
package com.jalrerel.ui.screens.home.services.book

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.ServiceDetailRequest
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.data.api.model.response.textColor
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.isToday
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.ui.widgets.ResourceString
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject
import org.joda.time.DateTime

open class BookAppointmentFragmentPresenter @Inject constructor(dataManager: DataManager,
                                                           val pharmacyManager: PharmacyManager,
                                                           val pharmacyNavigator: PharmacyNavigator,
                                                           val userManager: UserManager,
                                                           val userNavigator: UserNavigator):
        BasePresenter<BookAppointmentFragmentView>(dataManager) {

    var servicePharmacyDataModel: ServicePharmacyDataModel? = null
    /**
     * Starts as the signed-in user cast to Patient; selectPatient later replaces it with the
     * patient picked on another screen.
     */
    var patient: Patient? = userManager.user as Patient?

    var selectedDate: DateTime = DateTime.now()
    /**
     * A single instance reused for every booking; updateAppointment mutates it and returns it.
     */
    var appointment: Appointment = Appointment()
    /**
     * Stays null until a slot is selected; it gates isButtonEnabled and is cleared whenever the
     * date changes.
     */
    private var selectedServiceAvailability: ServiceAvailability? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // The model must be read before buildItems, which shows nothing without it.
        servicePharmacyDataModel = view?.arguments?.getExtra(ServicePharmacyDataModel::class.java)
        buildItems()
        fetchDetailsAndAvailableTimings()
    }

    open fun buildItems() {
        servicePharmacyDataModel?.let { model ->
            selectedDate = model.nextAppointment ?: DateTime.now()
            // Nothing is displayed while the pharmacy has no name, but selectedDate is already set
            // and updateButtonState still runs below.
            if (model.pharmacy.pharmacyName == null) return@let

            val items = mutableListOf<Item>()
            if (patient != null) {
                items.add(Action.header(getString(R.string.booking_for), if(applyEditionTheme) model.pharmacy.textColor else R.color.dark))
                items.add(patient as Item)
            }

            items.add(model) // For Service to be displayed.

            // A disabled service shows only an info row. A call-only service gets neither calendar
            // nor time ranges. Otherwise the calendar and the ranges row are added.
            if (!serviceEnabled) {
                items.add(ListItemResource(type = 46).add(Resource(
                                value = ResourceString(getString(R.string.service_not_taking_booking)),
                                valueEnd = ResourceString(getString(R.string.please_check_back_for_updates)),
                                top = ResourceDrawable(R.drawable.ic_info))))
            } else if (!isCallOnly) {
                val bundle = Bundle()
                // The calendar row receives the selected date in epoch millis under the key
                // "DateTime".
                bundle.putLong(DateTime::class.simpleName, selectedDate.millis)
                items.add(Action.input("Calendar", bundle))
                // An empty placeholder; slots reach the view later through
                // updatedServiceAvailabilities.
                items.add(ServiceAvailabilities(getString(R.string.available_time_ranges), arrayListOf()))

                if (hasPhoneBooking) {
                    items.add(ListItemResource().add(Resource(
                                    value = ResourceString(getString(R.string.have_any_questions)),
                                    valueEnd = ResourceString(getString(R.string.call_pharmacy)),
                                    start = ResourceDrawable(R.drawable.ic_phone_only))))
                }
            }

            view?.display(items)
        }

        // Runs even when the model is null, so the button reflects the current state in every
        // case.
        view?.updateButtonState()
    }

    private fun fetchDetailsAndAvailableTimings(){
        servicePharmacyDataModel?.let { servicePharmacyDataModel ->
            service?.let { service ->
                pharmacy?.let { pharmacy ->

                    val request = ServiceDetailRequest()
                    request.pharmacyId = pharmacy.pharmacyId
                    request.serviceId = service.serviceId

                    request.with(servicePharmacyDataModel.postcode)
                    request.with(this.servicePharmacyDataModel?.location)

                    // Progress is shown only when buildItems displayed nothing, which means the
                    // list is still empty.
                    if(pharmacy.pharmacyName == null) {
                        showProgress()
                    }

                    pharmacyManager.marketplaceServiceDetailAvailabilities(request, { serviceDetailAvailabilities ->
                        dismissProgress()
                        // pharmacyId and serviceId are getters on the old model, so they must be
                        // read before the model is replaced below.
                        serviceDetailAvailabilities.pharmacyId = pharmacyId
                        serviceDetailAvailabilities.serviceId = serviceId

                        val previousPharmacy = this.servicePharmacyDataModel?.pharmacy
                        // If the response's data model is not a ServicePharmacyDataModel, the
                        // model becomes null and the rebuild shows nothing.
                        this.servicePharmacyDataModel = (serviceDetailAvailabilities.toDataModel() as? ServicePharmacyDataModel)
                        // The pharmacy chain from the previous model is carried over onto the new
                        // pharmacy.
                        previousPharmacy?.let {
                            this.servicePharmacyDataModel?.pharmacy?.chain = it.chain
                        }

                        // The rows are rebuilt from the new model first, then the slots are pushed
                        // to the view.
                        buildItems()

                        // A null availability list is shown as empty ranges.
                        updatedServiceAvailabilities(serviceDetailAvailabilities.availabilities ?: arrayListOf())

                    }, { this.onError(it) })
                }
            }
        }
    }

    private fun fetchAvailableTimings() {
        service?.let { service ->
            pharmacy?.let { pharmacy ->

                // Save Selected date as UTC
                selectedDate = TimeUtils.convertToUTC(selectedDate)

                // Days other than today are requested from their start
                if (!selectedDate.isToday()) {
                    // For today the current time is kept; for another day the request starts at
                    // midnight.
                    selectedDate = selectedDate.withTimeAtStartOfDay()
                }

                pharmacyManager.serviceAvailabilities(pharmacy.pharmacyId, service.serviceId, selectedDate, {
                    updatedServiceAvailabilities(it)
                }, {
                    onError(it)
                    // On failure the view gets empty ranges, so slots from the previous date are
                    // not left on screen.
                    updatedServiceAvailabilities(arrayListOf())
                })
            }
        }
    }

    private fun updatedServiceAvailabilities(serviceAvailabilities: List<ServiceAvailability>) {
        this.view?.updatedServiceAvailabilities(serviceAvailabilities.toServiceAvailabilities())
    }

    // Splits the times into morning, afternoon and evening ranges
    private fun List<ServiceAvailability>.toServiceAvailabilities(): ServiceAvailabilities {
        // Plain string comparison works because the times are zero-padded "HH:mm". For example,
        // "09:30" is morning, "12:00" is afternoon and "18:00" is evening. A time in any other
        // format may match no range.
        val morning = filter { it.time >= "00:00" && it.time < "12:00" }
        val afternoon = filter { it.time >= "12:00" && it.time < "18:00" }
        val evening = filter { it.time >= "18:00" && it.time < "24:00" }
        return ServiceAvailabilities(getString(R.string.available_time_ranges), morning, afternoon, evening)
    }

    val pharmacy: Pharmacy? get() = servicePharmacyDataModel?.pharmacy
    private val pharmacyId: String? get() = pharmacy?.pharmacyId
    private val service: PharmacyService?  get() = servicePharmacyDataModel?.service
    private val serviceId: String? get() = service?.serviceId
    /**
     * True only when the service is call-only, phone booking is on and online booking is
     * explicitly off.
     */
    val isCallOnly: Boolean get() = (service?.callOnly == true && service?.bookingBy?.phone == true && service?.bookingBy?.online == false)
    private val hasPhoneBooking: Boolean get() = (service?.bookingBy?.phone == true && servicePharmacyDataModel?.telephoneNumber != null)
    /**
     * A missing service or flag counts as visible.
     */
    private val serviceVisible: Boolean get() = service?.serviceEnabled ?: true
    /**
     * Requires the service to be visible and to accept booking by phone or online.
     */
    private val serviceEnabled: Boolean get() {
        if (!serviceVisible) return false
        return service?.bookingBy?.phone == true || service?.bookingBy?.online == true
    }
    val buttonVisibility: Boolean get() = (serviceEnabled)
    val isButtonEnabled: Boolean get() = (isCallOnly || selectedServiceAvailability != null)

    /**
     * Selecting toggles: a slot that arrives deselected clears the current choice.
     */
    val onServiceAvailabilitySelected: (serviceAvailability: ServiceAvailability) -> Unit = {
        selectedServiceAvailability = if (!it.isSelected()) null else it
        view?.updateButtonState()
    }

    /**
     * The old slot belonged to the previous date, so it is cleared before the new slots are
     * fetched.
     */
    fun onDateSelected(date: DateTime) {
        selectedDate = date
        selectedServiceAvailability = null
        fetchAvailableTimings()
        view?.updateButtonState()
    }

    fun callPharmacy() {
        (view?.baseFragment?.baseActivity)?.dial(servicePharmacyDataModel?.telephoneNumber)
    }

    open val buttonText: Int get() = if(isCallOnly) R.string.call_pharmacy_to_enquire else R.string.continue_text

    val applyEditionTheme: Boolean get() = !userManager.isMarketPlaceMode

    fun onButtonClicked() {
        if (isCallOnly) {
            callPharmacy()
        } else {
            // The user is fetched asynchronously; if the slot, pharmacy id, user id or service id
            // is missing, it returns without booking or showing an error.
            userManager.currentUser({ user ->
                val selectedServiceAvailability = selectedServiceAvailability ?: return@currentUser
                val pharmacyId = pharmacyId ?: return@currentUser
                val patientId = user.userId ?: return@currentUser
                val serviceId = serviceId ?: return@currentUser

                bookAppointment(pharmacyId, patientId, serviceId, updateAppointment(selectedServiceAvailability))

            }, { this.onError(it)})
        }
    }

    /**
     * Open so it can be overridden; progress stays up until the success alert or the error handler
     * runs.
     */
    open fun bookAppointment(pharmacyId: String, userId: String, serviceId:String, appointment: Appointment) {

        view?.showProgress()
        pharmacyManager.bookAppointment(pharmacyId, userId, serviceId, appointment, {
            showAlert(getString(R.string.booking_confirmed), getString(R.string.you_will_be_notified_booking_requested))
        }, { this.onError(it) })
    }

    /**
     * The server timestamp is in seconds and is multiplied by 1000 to get millis; for example,
     * 1700000000 becomes 1700000000000. Without a timestamp, the slot's hour and minute are
     * applied to selectedDate with seconds set to 0, and the result is converted to UTC.
     */
    private fun updateAppointment(serviceAvailability: ServiceAvailability): Appointment {
        val time = serviceAvailability.startTime

        val timestamp = serviceAvailability.timestamp
        if (timestamp != null) {
            appointment.appointmentTime = DateTime().withMillis(timestamp * 1000)
        } else {
            appointment.appointmentTime = TimeUtils.convertToUTC(selectedDate.withHourOfDay(time.hourOfDay).withMinuteOfHour(time.minuteOfHour).withSecondOfMinute(0))
        }

        // Because the appointment is reused, this reset stops a dependant from a previous booking
        // from carrying over.
        appointment.dependentId = null
        patient?.let {
            if (it.isDependant) {
                appointment.dependentId = it.id
            }
        }

        return appointment
    }

    private fun showAlert(title: String, message:String) {
        view?.dismissProgress()
        // When OK is pressed, the user leaves the booking flow.
        view?.baseFragment?.baseActivity?.showOKAlert(title, message) { _, _ ->
            // Close the whole activity when the fragment is hosted in BookAppointmentActivity
            val activity = view?.baseFragment?.baseActivity
            if (activity is BookAppointmentActivity) {
                activity.finishAffinity()
            } else {
                pharmacyNavigator.popBackStack()
            }
        }
    }

    fun selectPatient() {
        // Changing the patient is blocked when the model already carries an appointment.
        if (servicePharmacyDataModel?.appointment != null) return
        // The subscription is registered before navigating, so the result of the patient picker is
        // delivered here.
        userManager.subscribe<Patient>(Patient::class.simpleName.toString(), {
            this.patient = it
            view.updatePatient(it)
        }, {this.onError(it)})

        // The pharmacy is passed for theming only in edition mode.
        userNavigator.selectPatient(patient, if (applyEditionTheme) pharmacy else null)
    }
}
