/*
 * Welcome screen for a user whose preferred pharmacy is not authorised. The presenter pushes the
 * stored preferred pharmacy into the card through displayPharmacy. The search button asks the
 * presenter to start pharmacy selection, and the disclaimer text opens the store.
 */
package com.jalrerel.ui.screens.register

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyCardView

open class UnauthorisedPharmacyWelcomeActivity :
    BaseActivity<UnauthorisedPharmacyWelcomeActivityPresenter>(),
    UnauthorisedPharmacyWelcomeActivityView {

    /**
     * These views are looked up with findViewById on every access.
     */
    private val buttonSearch: Button
        get() = findViewById(R.id.buttonSearch)

    private val textDisclaimer: TextView
        get() = findViewById(R.id.textDisclaimer)

    private val cardViewPharmacy: PharmacyCardView
        get() = findViewById(R.id.cardViewPharmacy)

    override fun getLayoutId(): Int {
        return R.layout.activity_unauthorised_pharmacy_welcome
    }

    /**
     * A null component leaves presenter null, which is why search is called through a safe call.
     */
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.unauthorisedPharmacyWelcomeActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialiseView()

        // Disable home icons
        hideHomeIcon()

        // Disable drop shadow
        removeActionBarShadow()
    }

    /**
     * This is open so subclasses can change the title, buttons or disclaimer. It runs during
     * onCreate, after super.onCreate.
     */
    open fun initialiseView() {
        setTitleColor(R.color.black)
        setCentralisedTitle(getString(R.string.welcome_to_healthera))

        buttonSearch.setOnClickListener {
            presenter?.search()
        }

        textDisclaimer.text = getString(R.string.text_disclaimer_whitelabel_apps_only).html()
        textDisclaimer.setOnClickListener {
            presenter.openPlayStore()
        }
    }

    /**
     * Back is ignored while presenter.canGoBack is false, which keeps the user on this screen.
     */
    override fun onBackPressed() {
        if (presenter.canGoBack) {
            super.onBackPressed()
        }
    }

    override fun displayPharmacy(pharmacy: Pharmacy) {
        cardViewPharmacy.bindUnAuthorised(pharmacy)
    }
}
