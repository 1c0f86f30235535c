/*
 * Shows two option cards for choosing how the user gets a pharmacy and passes each tap to the
 * presenter, which decides the navigation. onCreate sets up the title bar first and then binds the
 * cards with their text and icons. The card getters call findViewById on every access, so no view
 * reference is held between calls.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.pharmacy.search.components.ChangeCardViewModel
import com.jalrerel.ui.screens.pharmacy.search.components.ChangePharmacyCard

/**
 * Left open so PharmacySelectionWhiteLabelActivity can reuse this screen's layout and card setup
 * while injecting its own presenter.
 */
open class PharmacySelectionOptionActivity :
    BaseActivity<PharmacySelectionOptionActivityPresenter>(), BaseActivityView {

    private val cardMatchPharmacy: ChangePharmacyCard
        get() = findViewById(R.id.cardMatchPharmacy)

    private val cardSearchLocalPharmacy: ChangePharmacyCard
        get() = findViewById(R.id.cardSearchLocalPharmacy)

    /**
     * Subclasses override this to install a different presenter; the click handlers in
     * initialiseView call whichever presenter is set here.
     */
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.pharmacySelectionOptionActivityPresenter
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleColor(R.color.textColorPrimary)
        removeActionBarShadow()
        updateTitle()
        initialiseView()
    }


    /**
     * Listeners are attached before the cards are bound. Each listener only calls the presenter,
     * so the presenter decides what each choice does.
     */
    fun initialiseView() {
        cardMatchPharmacy.setOnClickListener { presenter.matchPharmacies() }
        cardSearchLocalPharmacy.setOnClickListener { presenter.searchPharmacies() }

        cardMatchPharmacy.bind(
            ChangeCardViewModel(
                getString(R.string.get_medicine_delivered_locally),
                image = R.drawable.ic_match_pharmacy
            )
        )

        cardSearchLocalPharmacy.bind(
            ChangeCardViewModel(
                getString(R.string.collect_from_pharmacy_locally),
                image = R.drawable.ic_local_pharmacy
            )
        )
    }


    private fun updateTitle() {
        setCentralisedTitle(getString(R.string.welcome_to_healthera))
    }

    /**
     * Runs on every resume, not just on creation, so the screen name is reported each time the
     * user comes back to it.
     */
    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.pharmcay_welcome))
    }

    override fun getLayoutId() = R.layout.activity_pharmacy_selection_option

}
