/*
 * Declares every screen change the pharmacy screens can ask for, as one navigator interface that
 * extends BaseNavigator and leaves the actual screen switching to its implementers. Several
 * targets come in pairs, either as overloads or as a plain and an Activity variant taking the same
 * arguments. The companion object is the one piece with a body: a static way to open the chat
 * screen straight from a BaseActivity.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.ui.screens.auth.BaseNavigator
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivity
import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup
import com.jalrerel.ui.screens.pharmacy.products.Product

interface PharmacyNavigator : BaseNavigator {

    fun listPharmacies()
    fun listEditionPharmacies()
    fun pharmacySearchListing()
    fun serviceDetails(
        pharmacy: Pharmacy,
        pharmacyService: PharmacyService
    )

    /**
     * The postcode defaults to null, so callers may start the delivery search without one.
     */
    fun pharmacySearchForDeliveryOptions(postcode: String? = null)

    /**
     * Passing no pharmacy is allowed, because the parameter defaults to null.
     */
    fun browseAllServices(pharmacyModel: Pharmacy? = null)

    /**
     * Overloaded by the Category version further down, which names the collection to show.
     */
    fun promotionProducts()

    /**
     * The pharmacy may be null here, unlike editAppointment, which requires one.
     */
    fun appointmentDetails(
        pharmacy: Pharmacy?,
        service: PharmacyService,
        appointment: Appointment
    )

    fun editAppointment(
        pharmacy: Pharmacy,
        service: PharmacyService,
        appointment: Appointment
    )

    fun pharmacyDetails(pharmacyModel: Pharmacy)
    fun appointments()
    fun pharmacyConfirmed()
    fun masterServiceDetails(masterService: MasterService)
    fun checkPharmacyInvitation()
    fun promotionProducts(collection: Category)
    fun pharmacyMatching()
    fun questionnaire(product: Product, quantity: Int)
    fun searchProducts(categoryGroup: CategoryGroup)
    fun products(categoryGroup: CategoryGroup)
    fun pharmacySelected(pharmacyModel: Pharmacy, paramValue: AnalyticsParamValue)
    fun commissionable()
    fun chainInvitedPharmacies()
    fun categories(categoryGroup: CategoryGroup)
    fun startPostalPartner()
    fun showConsent(actionText: String)
    fun pharmacyChainInvitedUser()
    fun changePharmacy()
    fun messagePharmacy(pharmacyId: String)
    /**
     * The message is nullable, so this overload also covers opening a chat with no prefilled text.
     */
    fun messagePharmacy(pharmacyId: String, message: String?)
    /**
     * Takes the same arguments with the same nullability as appointmentDetails; only the pharmacy
     * may be null.
     */
    fun appointmentDetailsActivity(
        pharmacy: Pharmacy?,
        service: PharmacyService,
        appointment: Appointment
    )

    fun editAppointmentActivity(
        pharmacy: Pharmacy,
        service: PharmacyService,
        appointment: Appointment
    )

    fun servicePharmacies(masterService: MasterService)
    fun bookAppointment(dataModel: ServicePharmacyDataModel)
    /**
     * The action is handed over with the switch, and the pharmacy name may be null.
     */
    fun switchToMarketPlace(pharmacyName: String?, action: () -> Unit)
    fun switchToClassicMode()
    fun productDetails(product: Product)

    /**
     * Both look up the appointment's pharmacy and service first, and report a failed look-up
     * through showError.
     */
    fun appointmentDetails(appointment: Appointment)
    fun rescheduleAppointment(appointment: Appointment)
    /**
     * The failure path the appointmentDetails and rescheduleAppointment comment refers to when
     * their look-up fails.
     */
    fun showError(throwable: Throwable)

    companion object {

        // Needs only a BaseActivity, not a navigator implementation, and passes pharmacyId under
        // the extra key "PharmacyId", which ChatActivity must read with the same key.
        fun messagePharmacy(context: BaseActivity<*>, pharmacyId: String) {
            context.startActivity(ChatActivity::class.java, "PharmacyId", pharmacyId)
        }
    }
}
