/*
 * Reuses the profile screen as the "my details" step of a first order. It hides the login details,
 * the profile view and both info layouts. It then shows progress at 50, relabels the save button
 * as Next, and re-evaluates whether Next is enabled after every edit to birthday, telephone, names
 * or gender.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.onTextChanged
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.ui.screens.profile.ProfileActivity

class MyDetailsActivity : ProfileActivity() {

    lateinit var layoutInfoNhs: RelativeLayout
    lateinit var layoutInfoSchemeNumber: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutInfoNhs = findViewById(R.id.layoutInfoNhs)
        layoutInfoSchemeNumber = findViewById(R.id.layoutInfoSchemeNumber)

        textViewBasicInfo?.text = getString(R.string.my_details_required_to_process_order)
        setVisibleGone(false, layoutLoginDetails, textViewLoginDetails,
                profileView, layoutInfoNhs, layoutInfoSchemeNumber)
        showProgressViews(true)
        updateProgress(50)
        buttonSave?.setText(R.string.next)
        // Called once up front so the button state matches any fields already filled in.
        enableProceed()
        mEditBirthday?.onTextChanged { enableProceed() }
        mTelephone.onTextChanged { enableProceed() }
        mEditFirstName?.onTextChanged { enableProceed() }
        mEditLastName?.onTextChanged { enableProceed() }
        mGenderSelector.onSelectionListener { enableProceed() }
        mTelephone.imeOptions = EditorInfo.IME_ACTION_DONE // show a Done action on the keyboard
    }

    override fun showNHSAccountUpdate(nhsLogin: Boolean) {
        super.showNHSAccountUpdate(nhsLogin)
        // Hides the update-NHS-login link that the base screen may show.
        textViewUpdateNHSLoginDetails?.gone()
    }

    override fun nhsNumberHint(hintStr: Int) {
        super.nhsNumberHint(hintStr)
        presenter.validateDetails()
    }

    /**
     * Gets the presenter's validation result and passes it to the boolean overload that sets the
     * button state.
     */
    fun enableProceed() {
        enableProceed(presenter.validateDetails())
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.myDetailsActivityPresenter
    }
}
