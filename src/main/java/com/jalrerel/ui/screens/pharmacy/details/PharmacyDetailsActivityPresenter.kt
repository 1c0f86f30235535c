/*
 * Keeps the pharmacy set by the activity and styles the toolbar from it each time the view
 * resumes.
 */
package com.jalrerel.ui.screens.pharmacy.details

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Pharmacy
import javax.inject.Inject

class PharmacyDetailsActivityPresenter @Inject constructor() : BasePresenter<PharmacyDetailsActivityView>() {

    var pharmacy: Pharmacy? = null

    override fun onViewResumed() {
        super.onViewResumed()
        // Edition pharmacies with a non-empty white chain logo show that logo; all others show the
        // pharmacy name as the title. Nothing happens while pharmacy is null.
        pharmacy?.let { p ->
            if (p.isEdition && p.chain?.logoWhiteUrl?.isNotEmpty() == true) {
                view.loadPharmacyIcon(p.chain?.logoWhiteUrl)
            } else {
                view.baseActivity.setTitle(p.pharmacyName)
            }
            view.loadPharmacyTheme(p.getPrimaryColor(view.viewContext))
        }
    }

}
