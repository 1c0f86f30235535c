/*
 * On attach the presenter reads the Medicine from the fragment's arguments, shows it, and offers
 * two buttons, each of which calls select. select rewrites the medicine's reorder fields in place.
 * It then either hands the medicine to responseHandler or moves on through MedicationsNavigator.
 * The handler is read when a button is tapped, so it only has to be set before then.
 */
package com.jalrerel.ui.screens.medicines.select

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.widgets.ButtonData
import javax.inject.Inject
import kotlin.Triple
import org.joda.time.DateTime

/**
 * Lets the user say whether the medicine is a repeat or a one-off. A repeat medicine is one with a
 * reorder timestamp (Medicine.isRepeatCycle); a one-off has none.
 */
class SelectMedicationTypePresenter @Inject constructor(
        dataManager: DataManager, private val medicationsNavigator: MedicationsNavigator
) : BasePresenter<SelectMedicationTypeView>(dataManager) {

    var medicine: Medicine? = null
    var responseHandler: ((Medicine) -> Unit)? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // Without arguments, medicine keeps its previous value, which is null on the first attach,
        // and select then does nothing.
        view.baseFragment.arguments?.let { medicine = it.getExtra(Medicine::class.java) }
        view.baseFragment.setHeader()
        medicine?.let { view.displayMedicineName(it) }
        // The repeat button gets the primary-colour background with white texts. The one-off
        // button uses ButtonData's default colours.
        view.setViews(
                R.string.select_an_option_below_to_proceed,
                ButtonData(Triple(getString(R.string.repeat_medicine_type),
                        getString(R.string.repeat_medicine_type_description),
                        View.OnClickListener { select(true) }),
                        R.color.colorPrimary, R.color.white, R.color.white),
                ButtonData(Triple(getString(R.string.one_off_medicine),
                        getString(R.string.one_off_medicine_description),
                        View.OnClickListener { select(false) }))
        )
    }

    fun select(repeat: Boolean) {
        medicine?.let { medicine ->
            if (repeat) {
                // An existing reorder timestamp is kept. Only a medicine without one gets the
                // current time, which is what makes it a repeat.
                medicine.reorderTimestamp = medicine.reorderTimestamp ?: DateTime.now()
                // A cycle of 0 or less falls back to 28, and any positive cycle is kept: 0 becomes
                // 28, and 56 stays 56.
                if (medicine.repeatCycle <= 0) medicine.repeatCycle = 28
            } else {
                // A one-off clears both fields, so isRepeatCycle reads false afterwards.
                medicine.reorderTimestamp = null
                medicine.repeatCycle = 0
            }
            // With a handler the edited medicine goes back to the caller; otherwise on to the
            // cycle (repeat) or dates (one-off) screen.
            responseHandler?.invoke(medicine) ?: run {
                medicationsNavigator.medicationCycle(medicine)
            }
        }
    }
}
