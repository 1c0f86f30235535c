/*
 * Turns the cycle chosen on the view into dates on the Medicine from the fragment arguments. It
 * then hands the medicine to a caller-supplied responseHandler or, if there is none, to the next
 * navigation screen. A cycle of 0 means as needed: the medicine ends on its start day and goes on
 * to the schedule screen. Any other value ends that many days later and goes on to the date
 * screen.
 */
package com.jalrerel.ui.screens.medicines.select

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.nowUTC
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject
import kotlin.Unit

class SelectMedicationCyclePresenter @Inject constructor (
        dataManager: DataManager, private val medicationsNavigator: MedicationsNavigator
) : BasePresenter<SelectMedicationCycleView>(dataManager) {

    var medicine : Medicine? = null
    var responseHandler: ((Medicine) -> Unit)? = null

    override
    fun onViewAttached() {
        super.onViewAttached()
        view.baseFragment.arguments?.let { medicine = it.getExtra(Medicine::class.java) }
        view.baseFragment.setHeader()
        view.displayCycleOptions()

        // displayCycleOptions runs first and reads presenter.medicine, which is already set by the
        // line above.
        medicine?.let {view.displayMedicineName(it)}
    }

    fun proceed() {
        medicine?.let { medicine ->

            medicine.startDate = nowUTC().withTimeAtStartOfDay()
            medicine.repeatCycle = view.getSelectedCycle()
            // Zero means as needed, so the end date is the end of the start day and the
            // instruction becomes the as_needed text.
            if (medicine.repeatCycle == 0) {
                medicine.repeatCycle = 0
                medicine.instruction = getString(R.string.as_needed)
                medicine.endDate = TimeUtils.withEndOfDay(medicine.startDate)
                medicine.reorderTimestamp = medicine.endDate
                // The navigator runs only when no handler is set, because calling a non-null
                // handler returns Unit, not null.
                responseHandler?.invoke(medicine) ?: run {
                    medicationsNavigator.addMedicineSchedule(medicine)
                }
            } else {
                // Example: with a start of today at 00:00 UTC and a cycle of 7, endDate becomes
                // the end of the day seven days later, and reorderTimestamp matches it.
                medicine.endDate = TimeUtils.withEndOfDay(medicine.startDate.plusDays(medicine.repeatCycle))
                medicine.reorderTimestamp = medicine.endDate
                responseHandler?.invoke(medicine) ?: run {
                    medicationsNavigator.medicationDate(medicine)
                }
            }
        }
    }
}
