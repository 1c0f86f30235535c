/*
 * Adapts the shared empty-medicines screen for adding a medicine. After the base setup runs, it
 * shows the title, divider and home image, then styles the scan and search buttons. It changes the
 * image and text for users with an NHS id unless the presenter marks that step mandatory. The scan
 * button is made visible only when the presenter reports the scan feature, and it opens scanning
 * through the presenter's navigator. The NHS login card stays hidden whatever the presenter asks.
 */
package com.jalrerel.ui.screens.medicines.add

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone

class AddMedicineFragment :
    MedicinesEmptyViewFragment<MedicinesEmptyViewPresenter<MedicinesEmptyView>>() {

    override fun getTitle(): String
        = getString(R.string.add_medicine)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageViewInstructionHome?.visibility = View.VISIBLE
        findViewById<View>(R.id.textViewTitle)?.visible()
        findViewById<View>(R.id.viewDivider)?.visible()
        textViewInstruction?.setText(R.string.next_select_the_medicine)

        // Only this branch makes the scan button visible; its styling below applies either way.
        if (presenter.hasScanFeature) {
            buttonScanMedicine?.visible()
        }

        buttonScanMedicine?.makeGrey1Button()
        context?.color(R.color.grey5)?.let {
            buttonScanMedicine?.setTextColor(it)
        }

        buttonScanMedicine?.startDrawable(R.drawable.ic_barcode, R.color.grey5)

        buttonEmptyAddMedicine?.startDrawable(R.drawable.ic_search_grey, R.color.white)
        buttonEmptyAddMedicine?.setText(R.string.search_medicine_name)

        presenter?.userManager?.user?.let { user ->
            if (user.hasNhsId() && presenter?.isGpsocMandatory != true) {
                updateEmptyImage(R.drawable.ic_fast_track_icon)
                textViewInstruction?.setText(R.string.no_medicine_could_be_found_on_nhs)
                textViewInstruction?.setTypeface(textViewInstruction?.typeface, Typeface.BOLD)
                displayExternalMedicineInfo(presenter.getString(R.string.add_med_gpsoc_optional), true)
                // displayExternalMedicineInfo with true has just shown both the instruction and
                // the description; this hides the instruction again, leaving only the description.
                findViewById<TextView>(R.id.textViewNHSInstruction)?.visibleGone(false)
            }
        }


        buttonScanMedicine?.setOnClickListener {
            presenter?.medicationsNavigator?.scanMedication(1, null)
        }
    }

    // The NHS login card is never shown on this screen.
    override fun nhsCardVisibility(visibility: Boolean) {
        super.nhsCardVisibility(false)
    }
}
