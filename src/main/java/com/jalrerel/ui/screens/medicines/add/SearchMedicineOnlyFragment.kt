/*
 * Reuses the medication search fragment for a barcode that was not found. It retitles the screen,
 * hides the scan layout and scan hints after attach, and keeps either the scan-error layout or the
 * results list visible, never both.
 */
package com.jalrerel.ui.screens.medicines.add

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.ui.screens.medicines.search.SearchMedicationFragment

class SearchMedicineOnlyFragment : SearchMedicationFragment() {

    override fun setHeader() {
        activity.setTitle(getString(R.string.barcode_not_found))
    }

    override fun onViewAttached() {
        super.onViewAttached()
        scanLayout?.gone()
        textSearchMedicineInfo?.gone()
        textScanBarCode?.gone()
    }

    override fun setVisibleScanButtons(isVisible: Boolean) {
        // With isVisible true, layoutScanError is shown and the list hidden; with false, the
        // reverse.
        setVisibleGone(isVisible, layoutScanError)
        setVisibleGone(!isVisible, recyclerViewMedicines)
    }

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.scanErrorSearchFragment
    }
}
