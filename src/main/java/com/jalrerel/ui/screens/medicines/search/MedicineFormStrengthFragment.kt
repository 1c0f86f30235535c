/*
 * Reuses the search screen's layout to ask the user to pick a form or a strength instead of
 * searching. It hides the search card and the barcode link and shows a title chosen by the
 * presenter's `isStrengthSelection`. It also shows the medicine being configured as bold 20 sp
 * text with 24 dp of top padding.
 */
package com.jalrerel.ui.screens.medicines.search

import android.graphics.Typeface
import android.view.View
import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.visible

class MedicineFormStrengthFragment : SearchMedicationFragment() {

    /**
     * Yields null when the injected presenter is another type, so every step that depends on the
     * presenter is skipped.
     */
    private val presenterFormStrength: MedicineFormStrengthPresenter?
        get() = if (presenter is MedicineFormStrengthPresenter) presenter as MedicineFormStrengthPresenter else null

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.medicineFormStrengthPresenter
    }

    @Suppress("LABEL_NAME_CLASH")
    val text: CharSequence
        get() = (presenterFormStrength?.isStrengthSelection == true).let {
            if (it) {
                getString(R.string.medicine_strength_selection)
            } else {
                getString(R.string.medicine_form_selection)
            }
        }


    override fun onViewAttached() {
        super.onViewAttached()
        searchCardView?.gone()
        textScanBarCode?.gone()
        textViewTitle?.text = text
        textViewTitle?.visible()
        presenterFormStrength?.let {
            if (it.isStrengthSelection) {
                // In strength selection the line shows name and form, for example "Aspirin
                // Tablet"; form selection shows only the name.
                it.medicine?.let { medicine ->
                    textSearchMedicineInfo?.text = "${medicine.medicineName} ${medicine.form}"
                }
            } else {
                textSearchMedicineInfo?.text = presenterFormStrength?.medicine?.medicineName
            }
        }
        // The visibility and styling below apply whether or not any text was set above.
        textSearchMedicineInfo?.visibility = View.VISIBLE
        textSearchMedicineInfo?.let {
            it.setPaddingDp(0, 24, 0, 0)
            it.typeface = Typeface.DEFAULT_BOLD
            it.textSize = 20f
        }
    }
}
