/*
 * Content of the confirmation screen. The presenter is taken from the fragment component and
 * pushes the medicine and the success text back through the MedicineConfirmationView callbacks.
 * The bottom button is labelled with R.string.proceed and forwards clicks to
 * presenter.confirmationProceed.
 */
package com.jalrerel.ui.screens.medicines.confirm

import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView

class MedicineConfirmationFragment : BaseButtonFragment<MedicineConfirmationPresenter>(), MedicineConfirmationView {

    private val medicineCardView: MedicineGreenView? by viewById(R.id.medicineCardView)
    private val textMedicineAdded: TextView? by viewById(R.id.textMedicineAdded)

    override fun onBottomButtonClicked() {
        // If the presenter was never set, the safe call turns the click into a no-op.
        presenter?.confirmationProceed()
    }

    override fun buttonText(): Int = R.string.proceed

    override fun inject(fragmentComponent: FragmentComponent) {

        presenter = fragmentComponent.medicineConfirmationPresenter
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_confirm_medication

    /**
     * Only the medicine is bound to the card, and the instruction argument is not shown. A null
     * medicine leaves the card as it was.
     */
    override fun displayMedicineDetails(medicine: Medicine?, instruction: CharSequence?) {
        medicine?.let { medicineCardView?.bind(it) }
    }

    override fun displaySuccessText(textSuccess: String?) {
        textMedicineAdded?.text = textSuccess
    }
}
