/*
 * Builds the rows for a patient picker. When the user manager's dependents stream emits, it
 * assembles a "Myself" header with the signed-in user (only if that user is a Patient), then a
 * "Dependant" header with the dependents, then an add-dependant button. The patient whose id
 * matches the one recovered from the view is flagged as selected. Picking a patient pushes it into
 * the Patient subscription handler and closes the activity.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.textColor
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import javax.inject.Inject

class PatientsListPresenter @Inject constructor(val userManager: UserManager, val userNavigator: UserNavigator) :
    BasePresenter<PatientsView>() {

    private val selectedPatient
        get() = Patient.from(view)
    val pharmacy
        get() = view.intent.getExtra(Pharmacy::class.java)

    fun displayPatients() {
        // If dependents is null, no subscription is made and nothing is displayed; stream errors
        // go to onError with false.
        userManager.dependents?.subscribe({ patients ->
            val user = userManager.user as Patient?
            val data = mutableListOf<Item>()
            if (user != null) {
                // Both headers fall back to R.color.dark when the intent carries no Pharmacy.
                data.add(Action.header("Myself", pharmacy?.textColor ?: R.color.dark))
                data.add(user)
            }
            data.add(Action.header("Dependant", pharmacy?.textColor ?: R.color.dark))
            data.addAll(patients)
            // Flag the patient that is currently selected
            data.map { item ->
                item.apply {
                    // The map result is discarded; apply mutates each Patient in place, and
                    // non-patient rows are left untouched.
                    if (this is Patient) isSelected = id == selectedPatient?.id
                }
            }
            data.add(Action.button("+ Add new dependant", R.drawable.ic_only_dependent))
            view.display(data)
        }, { onError(it, false) })
    }

    fun patientSelected(patient: Patient) {
        userManager.subscriptionHandler<Patient>(Patient::class.simpleName.toString())?.updateSubscription(patient)
        view?.baseActivity?.finish()
    }

    fun addDependent() {
        userNavigator.addDependent()
    }
}
