/*
 * Screen offering a choice between supporting the pharmacy with a delivery concession or skipping
 * it. It wires two buttons to the presenter, which owns the order request and all the logic, and
 * shows the price the presenter supplies on the proceed button.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.widgets.ButtonPrimary

class SupportPharmacyDonationActivity : BaseActivity<SupportPharmacyDonationActivityPresenter>(),
    BaseActivityView {
    /**
     * Views are looked up by id on every access through these getters rather than cached.
     */
    private val buttonProceed: ButtonPrimary
        get() = findViewById(R.id.buttonProceed)
    private val buttonMaybeLater: ButtonPrimary
        get() = findViewById(R.id.buttonMaybeLater)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.supportPharmacyDonationActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        removeActionBarShadow()
        setCentralisedTitle(getString(R.string.show_your_support))

        // If no presenter was injected, the label is set to null.
        buttonProceed.text = presenter?.getButtonText()

        buttonProceed.setOnClickListener {
            presenter?.proceedWithDonation()
        }
        buttonMaybeLater.setOnClickListener {
            presenter?.proceedWithOutDonation()
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.support_pharmacy))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_support_pharmacy_donation
    }
}
