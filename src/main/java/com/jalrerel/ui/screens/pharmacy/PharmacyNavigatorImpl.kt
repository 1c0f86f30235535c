/*
 * Routes pharmacy, product and appointment actions to screens. Each method starts an activity with
 * intent extras, presents one, pushes a fragment with a Bundle of arguments onto the host
 * activity, or shows a dialog. Several methods also write state into pharmacyManager next to the
 * navigation, such as the commissionable and search-all flags, the selection method and selection
 * completion. Utils.isHealthera() and FeatureManager.onlinePharmacyFlow decide which
 * pharmacy-selection screen opens. Appointment flows that start from a bare Appointment load its
 * pharmacy and then its service through pharmacyManager before they navigate.
 */
package com.jalrerel.ui.screens.pharmacy

import android.content.Intent
import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.extensions.showCustomTransparentDialog
import com.jalrerel.extensions.put
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.home.AppointmentsActivity
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.ServicePharmaciesActivity
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel
import com.jalrerel.ui.screens.home.services.book.BookAppointmentActivity
import com.jalrerel.ui.screens.home.services.book.BookAppointmentFragment
import com.jalrerel.ui.screens.home.services.book.RescheduleAppointmentActivity
import com.jalrerel.ui.screens.home.services.master.BrowseAllServicesActivity
import com.jalrerel.ui.screens.home.services.master.MasterServiceDetailsActivity
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.details.PharmacyDetailsActivity
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivity
import com.jalrerel.ui.screens.pharmacy.nomination.PharmacyConsentActivity
import com.jalrerel.ui.screens.pharmacy.postal.OnlinePharmacyActivity
import com.jalrerel.ui.screens.pharmacy.products.CategoriesSearchProductFragment
import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.ProductDetailsActivity
import com.jalrerel.ui.screens.pharmacy.products.ProductSearchFragment
import com.jalrerel.ui.screens.pharmacy.products.ProductsListFragment
import com.jalrerel.ui.screens.pharmacy.products.ShopManager
import com.jalrerel.ui.screens.pharmacy.products.pmed.PmedQuestionnaireActivity
import com.jalrerel.ui.screens.pharmacy.promotion.PromotionProductListingActivity
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.search.match.MatchPharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.selection.ClassicModePharmacySelectionActivity
import com.jalrerel.ui.screens.pharmacy.selection.PharmacySelectionActivity
import com.jalrerel.ui.screens.pharmacy.services.details.AppointmentDetailsActivity
import com.jalrerel.ui.screens.pharmacy.services.details.AppointmentDetailsFragment
import com.jalrerel.ui.screens.register.onboard.PharmacyChainInviteActivity
import com.jalrerel.ui.screens.register.onboard.PharmacyInvitationActivity
import com.jalrerel.ui.screens.register.onboard.PharmacySelectionOptionActivity
import com.jalrerel.ui.screens.register.onboard.PharmacySelectionWhiteLabelActivity
import com.jalrerel.utils.Utils

/**
 * Every navigation runs through the injected activity. pharmacyManager gets the selection flags
 * and loads the pharmacy and service for the appointment-only entry points.
 */
class PharmacyNavigatorImpl(override val activity: BaseActivity<*>, val dataManager: DataManager?, val pharmacyManager: PharmacyManager, val shopManager: ShopManager) : BaseNavigatorImpl(activity), PharmacyNavigator {

    override fun startPostalPartner() {
        activity.startActivity(OnlinePharmacyActivity::class.java)
    }

    override fun listPharmacies() {
        activity.startActivity(PharmaciesActivity::class.java)
    }

    /**
     * Launches the same screen as listPharmacies, then turns commissionable off and turns
     * search-all on unless this is a Healthera build. The flags are set in the same main-thread
     * pass, just after the launch call returns.
     */
    override fun listEditionPharmacies() {
        listPharmacies()
        pharmacyManager.setCommissionable(false)
        pharmacyManager.setSearchAll(!Utils.isHealthera())
    }

    /**
     * Sets the same two flags as listEditionPharmacies, but opens the search screen with the
     * boolean extra "Chain_Invite_Pharmacy_Search" so it can tell this mode apart.
     */
    override fun chainInvitedPharmacies() {
        activity.startActivity(
            activity
                .newIntent(PharmaciesActivity::class.java)
                .putExtra("Chain_Invite_Pharmacy_Search", true)
        )
        pharmacyManager.setCommissionable(false)
        pharmacyManager.setSearchAll(!Utils.isHealthera())
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing PharmacyChainInviteActivity in the task and
     * finishes the activities above it, instead of stacking a second copy.
     */
    override fun pharmacyChainInvitedUser() {
        activity.startActivity(
            activity
                .newIntent(PharmacyChainInviteActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    override fun pharmacySelected(
        pharmacy: Pharmacy,
        source: AnalyticsParamValue
    ) {
        // The selection method is stored before the screen opens, so it is already set when
        // PharmacySelectionActivity starts.
        pharmacyManager.setSelectionMethod(source)
        activity.startActivity(activity.newIntent(PharmacySelectionActivity::class.java))
    }

    override fun pharmacySearchListing() {
        // setFlags replaces any flags already on the intent, unlike addFlags. REORDER_TO_FRONT
        // brings an existing PharmaciesActivity forward rather than creating another.
        activity.startActivity(
            activity
                .newIntent(PharmaciesActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
        finishNavigationAffinity()
    }

    /**
     * postcode may be null; in that case the "Postcode" extra holds a null String.
     */
    override fun pharmacySearchForDeliveryOptions(postcode: String?) {
        activity.startActivity(
            activity
                .newIntent(DeliveryOptionsPharmaciesActivity::class.java)
                .putExtra("Postcode", postcode)
        )
    }

    override fun showConsent(pharmacyName: String) {
        activity.startActivity(PharmacyConsentActivity::class.java, "Pharmacy", pharmacyName)
    }

    override fun pharmacyConfirmed() {
        // The selection is marked done in pharmacyManager before finishNavigationAffinity runs.
        pharmacyManager.pharmacySelectionDone()
        finishNavigationAffinity()
    }

    override fun checkPharmacyInvitation() {
        // The Healthera check comes first, so onlinePharmacyFlow only matters for other builds.
        // For example, Healthera with onlinePharmacyFlow true still presents
        // PharmacyInvitationActivity.
        when {
            Utils.isHealthera() -> activity.presentActivity(PharmacyInvitationActivity::class.java)

            FeatureManager.onlinePharmacyFlow -> activity.presentActivity(
                PharmacySelectionWhiteLabelActivity::class.java
            )

            else -> activity.presentActivity(PharmaciesActivity::class.java)
        }
    }

    override fun pharmacyMatching() {
        // Either condition opens the matching screen. Otherwise listPharmacies is used, which
        // leaves the commissionable and search-all flags unchanged, unlike listEditionPharmacies.
        when {
            Utils.isHealthera() || FeatureManager.onlinePharmacyFlow -> activity.startActivity(
                MatchPharmaciesActivity::class.java
            )

            else -> listPharmacies()
        }
    }

    override fun changePharmacy() {
        // Same three-way choice as checkPharmacyInvitation, but it uses startActivity instead of
        // presentActivity.
        when {
            Utils.isHealthera() -> activity.startActivity(PharmacyInvitationActivity::class.java)

            FeatureManager.onlinePharmacyFlow -> activity.startActivity(PharmacySelectionWhiteLabelActivity::class.java)

            else -> activity.startActivity(PharmaciesActivity::class.java)
        }
    }

    override fun messagePharmacy(pharmacyId: String) {
        // Delegates to the static helper on PharmacyNavigator, not to the two-argument overload
        // below.
        PharmacyNavigator.messagePharmacy(activity, pharmacyId)
    }

    /**
     * message may be null; ChatActivity receives it under "Message" next to "PharmacyId".
     */
    override fun messagePharmacy(pharmacyId: String, message: String?) {
        activity.startActivity(
            activity.newIntent(ChatActivity::class.java)
                .putExtra("PharmacyId", pharmacyId)
                .putExtra("Message", message)
        )
    }

    override fun serviceDetails(pharmacy: Pharmacy, pharmacyService: PharmacyService) {
        // The fragment gets one argument, a ServicePharmacyDataModel that pairs the pharmacy with
        // the service. It is the same model bookAppointment passes as an extra.
        activity.addToStackFragment(
            BookAppointmentFragment().apply {
                arguments = Bundle().put(
                    ServicePharmacyDataModel(
                        pharmacy = pharmacy,
                        service = pharmacyService
                    )
                )
            },
            true
        )
    }

    /**
     * Fragment form of appointment details; pharmacy may be null here, and all three objects go
     * into a single Bundle.
     */
    override fun appointmentDetails(pharmacy: Pharmacy?, pharmacyService: PharmacyService, appointment: Appointment) {
        activity.addToStackFragment(
            AppointmentDetailsFragment().apply {
                arguments = Bundle().put(pharmacy).put(pharmacyService).put(appointment)
            }, true
        )
    }

    /**
     * Activity form of appointment details, which is the one reached from the Appointment-only
     * overload.
     */
    override fun appointmentDetailsActivity(
        pharmacy: Pharmacy?,
        pharmacyService: PharmacyService,
        appointment: Appointment
    ) {
        activity.startActivity(
            AppointmentDetailsActivity::class.java,
            pharmacy,
            pharmacyService,
            appointment,
        )
    }

    override fun appointmentDetails(appointment: Appointment) {
        // Only the ids on the appointment are used to fetch the pharmacy and service before the
        // details activity opens.
        withPharmacyAndService(appointment) { pharmacy, service -> appointmentDetailsActivity(pharmacy, service, appointment) }
    }

    override fun rescheduleAppointment(appointment: Appointment) {
        withPharmacyAndService(appointment) { pharmacy, service -> editAppointmentActivity(pharmacy, service, appointment) }
    }

    /**
     * The service load starts only inside the pharmacy success callback, so the two requests run
     * in sequence. action runs only when both succeed. Either failure goes to showError and skips
     * action.
     */
    private fun withPharmacyAndService(appointment: Appointment, action: (Pharmacy, PharmacyService) -> Unit) {
        pharmacyManager.getPharmacy(appointment.pharmacyId, { pharmacy ->
            pharmacyManager.loadService(appointment.pharmacyId, appointment.serviceId, { action(pharmacy, it) }, { showError(it) })
        }, { showError(it) })
    }

    /**
     * Errors from the loads above end up in the host activity's onError.
     */
    override fun showError(throwable: Throwable) {
        activity.onError(throwable)
    }

    override fun editAppointment(pharmacy: Pharmacy, pharmacyService: PharmacyService, appointment: Appointment) {
        editAppointmentActivity(pharmacy, pharmacyService, appointment)
    }

    /**
     * Wraps the pharmacy and service in a ServicePharmacyDataModel, and
     * RescheduleAppointmentActivity receives it together with the appointment.
     */
    override fun editAppointmentActivity(
        pharmacy: Pharmacy,
        pharmacyService: PharmacyService,
        appointment: Appointment
    ) {
        activity.startActivity(
            RescheduleAppointmentActivity::class.java,
            ServicePharmacyDataModel(pharmacy = pharmacy, service = pharmacyService), appointment
        )
    }

    /**
     * Each of these three category screens is pushed as a fragment whose only argument is the
     * CategoryGroup.
     */
    override fun categories(group: CategoryGroup) {
        activity.addToStackFragment(
            CategoriesSearchProductFragment().apply {
                arguments = Bundle().put(group)
            }, true
        )
    }

    override fun products(group: CategoryGroup) {
        activity.addToStackFragment(
            ProductsListFragment().apply {
                arguments = Bundle().put(group)
            }, true
        )
    }

    override fun searchProducts(group: CategoryGroup) {
        activity.addToStackFragment(
            ProductSearchFragment().apply {
                arguments = Bundle().put(group)
            }, true
        )
    }

    override fun productDetails(product: Product) {
        activity.startActivity(ProductDetailsActivity::class.java, "Product", product)
    }

    override fun promotionProducts() {
        activity.startActivity(PromotionProductListingActivity::class.java)
    }

    /**
     * Overload that narrows the promotion listing to one collection, passed under "Category"; the
     * no-argument form sends no extra.
     */
    override fun promotionProducts(collection: Category) {
        activity.startActivity(
            activity.newIntent(PromotionProductListingActivity::class.java)
                .putExtra("Category", collection)
        )
    }

    override fun commissionable() {
        activity.startActivity(PharmacySelectionOptionActivity::class.java)
    }

    override fun questionnaire(product: Product, quantity: Int) {
        // Extras use the keys "Product" and the lowercase "quantity", so the questionnaire must
        // read exactly these.
        activity.presentActivityRightClose(
            activity.newIntent(PmedQuestionnaireActivity::class.java)
                .putExtra("Product", product)
                .putExtra("quantity", quantity)
        )
    }

    override fun pharmacyDetails(pharmacy: Pharmacy) {
        activity.startActivity(
            activity.newIntent(PharmacyDetailsActivity::class.java)
                .putExtra("Pharmacy", pharmacy)
        )
    }

    override fun appointments() {
        activity.startActivity(
            AppointmentsActivity::class.java
        )
    }

    override fun switchToClassicMode() {
        activity.presentActivityRightClose(activity.newIntent(ClassicModePharmacySelectionActivity::class.java))
    }

    override fun switchToMarketPlace(pharmacyName: String?, responseHandler: () -> Unit) {
        // pharmacyName fills the title's format argument and may be null. Only the primary
        // "continue" button calls responseHandler; the cancel button triggers nothing from here.
        activity.showCustomTransparentDialog(
            title = activity.getString(R.string.are_you_sure_to_change_pharmacy,pharmacyName),
            message = activity.getString(R.string.dont_worry_we_have_covered),
            iconResource = R.drawable.ic_pharmacy_selection,
            titleColor = R.color.black,
            buttonText = activity.getString(R.string.continue_text),
            buttonSecondaryText = activity.getString(R.string.cancel),
            primaryClickHandler = {
                responseHandler()
            }
        )
    }

    override fun masterServiceDetails(masterService: MasterService) {
        // The extra key is the class's simple name, so renaming MasterService changes the key the
        // receiving screen must read. ServicePharmaciesActivity uses the same key.
        activity.presentActivity(
            activity
                .newIntent(MasterServiceDetailsActivity::class.java)
                .putExtra(MasterService::class.simpleName, masterService)
        )
    }

    override fun servicePharmacies(masterService: MasterService) {
        activity.startActivity(
            activity
                .newIntent(ServicePharmaciesActivity::class.java)
                .putExtra(MasterService::class.simpleName, masterService)
        )
    }

    override fun bookAppointment(pharmacyDataModel: ServicePharmacyDataModel) {
        activity.startActivity(
            activity
                .newIntent(BookAppointmentActivity::class.java)
                .putExtra(ServicePharmacyDataModel::class.simpleName, pharmacyDataModel)
        )
    }

    /**
     * pharmacy may be null, in which case the extra keyed by Pharmacy's simple name holds null.
     */
    override fun browseAllServices(pharmacy: Pharmacy?) {
        activity.startActivity(
            activity.newIntent(BrowseAllServicesActivity::class.java)
                .putExtra(Pharmacy::class.simpleName, pharmacy)
        )
    }

}
