/*
 * Extends the medication dates screen with a medicine type button and a repeat cycle button. Their
 * labels come from the displayed Medicine, and their clicks go to a FirstMedicineDatesPresenter.
 */
package com.jalrerel.ui.screens.medicines.schedule

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone

@Deprecated("No in use")
class FirstMedicineDatesFragment : MedicationDatesFragment() {

    /**
     * Null when the injected presenter is of another type; in that case both button clicks do
     * nothing.
     */
    private val presenterFirstScreen get() = presenter as? FirstMedicineDatesPresenter

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.firstMedicineDatesPresenter.apply { presenter = this }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        buttonMedicineCycle?.visible()
        buttonTypeRepeatOneOff?.visible()

        buttonTypeRepeatOneOff?.setOnClickListener { presenterFirstScreen?.changeMedicineType() }
        buttonMedicineCycle?.setOnClickListener { presenterFirstScreen?.changeMedicineCycle() }
    }

    override fun displayMedicine(medicine: Medicine) {
        super.displayMedicine(medicine)
        buttonTypeRepeatOneOff?.text = medicine.getMedicineType(viewContext)
        buttonMedicineCycle?.text = medicine.getRepeatCycle(viewContext)

        buttonMedicineCycle?.visibleGone()
    }
}
