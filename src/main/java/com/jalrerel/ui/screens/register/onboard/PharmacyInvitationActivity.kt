/*
 * Lets a new user choose, using two cards, between being matched with a pharmacy and picking the
 * pharmacy that invited them. Each card's text, image and click action are set together, and a
 * feature flag from the presenter swaps which card shows which choice. Back presses go through
 * only when the presenter's canGoBack allows it.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.pharmacy.search.components.ChangeCardViewModel
import com.jalrerel.ui.screens.pharmacy.search.components.ChangePharmacyCard

/**
 * Determines the status of commission of pharmacy in this [Activity]
 *
 * If [PharmacyInvitationPresenter] determine this activity is 'after email verification', back press is NOT allowed.
 */
class PharmacyInvitationActivity : BaseActivity<PharmacyInvitationPresenter>(),
    PharmacyInvitationView {

    private lateinit var buttonCommissionable: ChangePharmacyCard
    private lateinit var buttonNonCommissionable: ChangePharmacyCard

    companion object {
        const val KEY_AFTER_EMAIL_VERIFICATION = "AfterEmailVerification"
    }

    override fun getLayoutId(): Int = R.layout.activity_pharmacy_invite

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.pharmacyInvitationPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPrimaryLogo()
        hideHomeIcon()
        // buttonCommissionable is the cardOther view and buttonNonCommissionable is the
        // cardMyPharmacy view; these listeners are the default wiring and are replaced below when
        // the cards swap.
        buttonCommissionable = findViewById(R.id.cardOther)
        buttonNonCommissionable = findViewById(R.id.cardMyPharmacy)
        buttonCommissionable.setOnClickListener { presenter.commissionable() }
        buttonNonCommissionable.setOnClickListener { presenter.notCommissionable() }

        // default design
        val commissionableDescription = ChangeCardViewModel(
            title = getString(R.string.just_get_started),
            details = getString(R.string.we_will_match_with_pharmacy),
            image = R.drawable.ic_commissionable_invitation
        )
        val notCommissionableDescription = ChangeCardViewModel(
            title = getString(R.string.invited_by_my_pharmacy),
            details = getString(R.string.choose_pharmacy_that_recommended_app),
            image = R.drawable.ic_pharmacy_invitation
        )
        buttonNonCommissionable.bind(notCommissionableDescription)
        buttonCommissionable.bind(commissionableDescription)
        // Both the description and the listener are rebound, so each description keeps its own
        // action. With the flag on, cardOther shows the invited-by-my-pharmacy card and calls
        // notCommissionable, while cardMyPharmacy shows the just-get-started card and calls
        // commissionable.
        if (presenter.switchButtons) {
            // switch card
            buttonCommissionable.bind(notCommissionableDescription)
            buttonNonCommissionable.bind(commissionableDescription)
            buttonCommissionable.setOnClickListener { presenter.notCommissionable() }
            buttonNonCommissionable.setOnClickListener { presenter.commissionable() }
        }
    }

    override fun onBackPressed() {
        // canGoBack stays false until the presenter reads the intent extra on attach, so back is
        // also blocked before that.
        if (presenter.canGoBack) super.onBackPressed()
        // block back button when going back should NOT be allowed
    }
}
