/*
 * Hosts the pharmacy details screen. On first creation it reads the Pharmacy extra, gives it to
 * the presenter and shows a PharmacyDetailsFromOrderFragment. When the view resumes, the presenter
 * calls back loadPharmacyIcon and loadPharmacyTheme to style the toolbar.
 */
package com.jalrerel.ui.screens.pharmacy.details

import android.os.Bundle
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.put

open class PharmacyDetailsActivity :
    BaseFragmentActivity<PharmacyDetailsActivityPresenter>(),
    PharmacyDetailsActivityView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start adds the fragment; after recreation the existing fragment is kept, so only
        // the presenter's pharmacy is set again from the intent.
        if (savedInstanceState == null) {
            changeFragment()
        } else {
            presenter.pharmacy = intent.getParcelableExtra<Pharmacy>("Pharmacy")
        }
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.pharmacyDetailsActivityPresenter
    }

    override fun loadPharmacyIcon(logoUrl: String?) {
        setCentralisedImage(logoUrl)
        showAsBackArrow()
    }

    override fun loadPharmacyTheme(color: Int) {
        setToolBarColor(color)
        // Also tints the current fragment's root view; skipped when there is no fragment or view
        // yet.
        currentFragment?.view?.setBackgroundColor(color)
    }

    protected open fun changeFragment() {
        val pharmacy = intent
            .getParcelableExtra<Pharmacy>("Pharmacy")
        presenter.pharmacy = pharmacy
        val fragment = PharmacyDetailsFromOrderFragment()
        fragment.arguments = Bundle().put(pharmacy)
        changeFragment(fragment)
    }
}
