/*
 * Shows a carer one dependent's profile as a list of tappable rows, and sends each tap to
 * navigation, analytics or an update. On resume it loads the user's preferences and then
 * subscribes to a flow of the dependent, keyed by the id of the dependent already held. Each
 * emission rebuilds the list, and a surgery known only by id is fetched and triggers a second
 * rebuild. An address edit opens a subscription on tap, which is cancelled on selection or detach.
 * Removal first checks for medicines, then asks for confirmation, flags the dependent deleted and
 * finishes the activity on success.
 */
package com.jalrerel.ui.screens.carer

import android.content.DialogInterface
import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.DependentUpdateRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.AlertMessageDialog
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject

class DependentProfilePresenter
@Inject
constructor(
    dataManager: DataManager,
    val userManager: UserManager,
    val userNavigator: UserNavigator,
    val surgeryNavigator: SurgeryNavigator,
    val surgeryManager: SurgeryManager,
    val exemptionNavigator: ExemptionNavigator,
    val addressNavigator: AddressNavigator,
    val addressManager: AddressManager,
    val analyticsManager: AnalyticsManager,
    val medicationsManager: MedicationsManager) : BasePresenter<DependentProfileView>(dataManager) {

    // Must be set before the screen resumes: while it is null no flow is subscribed and no rows
    // are shown. Each flow emission then replaces it.
    var dependent: Dependent? = null
    // Kept in a field so the surgery callback can rebuild the rows with the pharmacy name.
    private var userPreferences: UserPreferences? = null

    override fun onViewResumed() {
        super.onViewResumed()
        // Preferences load before the dependent flow starts, so the first rebuild already knows
        // the preferred pharmacy.
        userManager.userPreference(this::onUserPreferencesLoaded, this::onError)
    }
    private fun onUserPreferencesLoaded(userPreferences: UserPreferences) {
        this.userPreferences = userPreferences
        dependent?.let {
            // Uses only the id of the held dependent; every emitted dependent goes through
            // onDependentChanged.
            disposableFlowSubscribe(dataManager.flowDependentWithSurgery(it.dependentId)) { dependent: Dependent ->
                onDependentChanged(dependent)
            }
        }
    }

    private fun onDependentChanged(dependent: Dependent) {
        // When only the id is present, the list is built now without the surgery and rebuilt once
        // onSurgeryLoaded receives it.
        if (dependent.surgeryId != null && dependent.surgery ==null) {
            val surgeryId = dependent.surgeryId
            surgeryManager.surgery(surgeryId, {onSurgeryLoaded(it)}, {onThrowableError(it)})
        }

        this.dependent = dependent
        view?.updateTitle(dependent.fullName)
        createActions(userPreferences)
    }

    private fun onSurgeryLoaded(surgery: GPSurgery) {
        // Writes into whichever dependent is current when the response arrives.
        dependent?.surgery = surgery
        createActions(userPreferences)
    }

    // Row order is header, name with avatar, edit profile, address, surgery, exemptions, pharmacy,
    // then the remove row. Rows are displayed only when a dependent is held.
    private fun createActions(userPreferences: UserPreferences?) {
        val actions = ArrayList<Item>()

        actions.add(Action.header(getString(R.string.manage_dependents_profile)))
        dependent?.let {

            if (it.fullName != null) {
                actions.add(UserViewModel(it.avatarUrl, it.fullName))
            }

            val action: Action = Action.inputOperation(getString(R.string.edit_profile), R.drawable.ic_user_primary, Actions.NAVIGATE)
            action.clickAction = Actions.PROFILE
            actions.add(action)

            val action2: Action = Action.inputOperation(getString(R.string.home_address), R.drawable.ic_address_location, Actions.NAVIGATE)
            action2.clickAction = Actions.ADDRESS
            actions.add(action2)

            if (it.surgery != null) {
                // Both branches carry SURGERY: with a surgery the row shows its name and a change
                // label, without one it prompts to set a GP.
                actions.add(Action.action(it.surgery.name, getString(R.string.text_change_surgery), R.drawable.ic_gp_surgery,
                        Actions.SURGERY))
            } else {
                actions.add(Action.input(getString(R.string.set_registered_gp), R.drawable.ic_gp_surgery, Actions.SURGERY))
            }

            var exemptionText = getString(R.string.exemptions)
            // Appends only the first character of the status, so a status of "Student" adds " -
            // S". Nothing is appended when the status is empty or the user manager reports the
            // dependent as paying.
            if (!TextUtils.isEmpty(it.exemptionStatus) && !userManager.isPaying(it)) {
                exemptionText += " - " + it.exemptionStatus[0]
            }

            // An expired certificate adds an "expired" subtitle, and both rows carry EXEMPTION.
            if (it.exemptionCertificateExpired()) {
                actions.add(Action.action(exemptionText, getString(R.string.expired), R.drawable.ic_exemption, Actions.EXEMPTION))
            } else {
                actions.add(Action.input(exemptionText, R.drawable.ic_exemption, Actions.EXEMPTION))
            }

            // Shows the preferred pharmacy's name when the preferences hold one, otherwise a
            // generic nominated-pharmacy label.
            actions.add(Action.input(if (userPreferences?.preferredPharmacy != null)
                userPreferences.preferredPharmacy.name
            else
                getString(R.string.nominated_pharmacy), R.drawable.ic_pharmacy2))

            val removeProfileAction = Action.header(getString(R.string.remove_profile))
            // The removal row is built as a header but carries the DELETE click action.
            removeProfileAction.clickAction = Actions.DELETE
            actions.add(removeProfileAction)
            view?.displayActionList(actions)
        }
    }

    // Dispatches on the clickAction of an Action. Other items and unmatched values do nothing. The
    // profile, surgery and address branches throw if no dependent is held.
    fun onItemClicked(item: Item?) {
        if (item is Action) {
            val action = item.clickAction
            if (action == Actions.PROFILE) {
                analyticsManager.profile.dependentChangeDetails()
                userNavigator.editDependent(dependent!!)
            } else if (action == Actions.SURGERY) {
                val dependent = dependent!!
                if (dependent.surgery  == null) {
                    // With no surgery this opens the surgery list for this dependent's id;
                    // otherwise it opens the details of the current surgery.
                    surgeryNavigator.surgeries(dependent.dependentId)
                    analyticsManager.surgery.dependentNominateGPSurgery()
                } else {
                    surgeryNavigator.surgeryDetails(dependent.surgery, dependent)
                    analyticsManager.surgery.dependentViewGPSurgery()
                }
            } else if (action == Actions.EXEMPTION) {
                analyticsManager.profile.dependentChangeExemptions()
                exemptionNavigator.exemption(dependent)
            } else if (action == Actions.DELETE) {
                analyticsManager.profile.dependentRemoveProfile()
                deleteDependent()
            } else if (action == Actions.ADDRESS) {
                analyticsManager.profile.dependentChangeAddress()
                // Subscribing before navigating lets the address picked on the next screen reach
                // onAddressSelected.
                addressManager.subscribeAddressSelection(this::onAddressSelected, this::onError)
                if (dependent!!.address != null) {
                    addressNavigator.editAddress(dependent!!.address)
                } else {
                    addressNavigator.searchAddress()
                }
            }
        }
    }

    private fun deleteDependent() {
        val dependent = this.dependent

        if (dependent ==null) {
            return
        }

        // A dependent can only be removed once it has no medicines left
        medicationsManager.hasMedicines(dependent) { hasMedicines ->
            if (!hasMedicines!!) {
                // Confirmation is asked only when no medicines remain. Confirming flags the
                // dependent deleted and sends a delete request built from it.
                val message = getString(R.string.are_you_sure_to_remove_dependent)
                view!!.baseActivity.showConfirmationAlert(message, DialogInterface.OnClickListener { dialog, which ->
                    dependent.isDeleted = true
                    val updateRequest = DependentUpdateRequest.deleteDependent(dependent)
                    userManager.updateDependent(dependent, updateRequest, { onDependentUpdatedResponse() },
                            { onThrowableError(it) })
                }, null)
            } else {
                // Otherwise no request is sent, and a plain message names the dependent whose
                // medicines must go first.
                val dialog = AlertMessageDialog(view!!.baseActivity)
                dialog.setButtonText(getString(R.string.ok))
                dialog.show("To remove, please delete the medicines of " + dependent.fullName + " first", null);
            }
        }
    }

    // Runs after the delete request succeeds: it shows a success message and finishes the hosting
    // activity.
    internal fun onDependentUpdatedResponse() {
        showSuccess(R.string.dependent_removed_successfully)
        view?.let {
            it.baseActivity?.finish()
        }
    }

    // The subscription is cancelled on the first callback, even a null one. A null address leaves
    // the dependent unchanged and sends nothing.
    fun onAddressSelected(address: Address?) {
        dependent?.let {
            addressManager.cancelAddressSubscription()
            if (address != null) {
                // The address is set on the dependent first because the update request is built
                // from the dependent.
                it.address = address
                val dependentUpdateRequest = DependentUpdateRequest.updateAddress(it)
                userManager.updateDependent(it, dependentUpdateRequest, { showSuccess(R.string.address_updated_successfully) }, { onThrowableError(it) })
            }
        }
    }

    override fun detach() {
        super.detach()
        // Cancelling here stops a later address selection from reaching this presenter after
        // detach.
        addressManager.cancelAddressSubscription()
    }

    // NAVIGATE is the int passed to the row builders; the string values are matched against
    // clickAction in onItemClicked.
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Actions {
        companion object {
            var NAVIGATE: Int = 100
            var PROFILE: String = "profile"
            var SURGERY: String = "surgery"
            var EXEMPTION: String = "exemption"
            var DELETE: String = "delete"
            var ADDRESS: String = "address"
        }
    }
}
